/*
 * Holds one key/value pair of order metadata that Gson can fill from JSON and that Android can
 * pass between components through a Parcel.
 */
package com.ixtania.artistaloud.data.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderMetaData implements Parcelable {

    @SerializedName("order_meta_key")
    @Expose
    private String orderMetaKey;
    @SerializedName("order_meta_value")
    @Expose
    private String orderMetaValue;

    public String getOrderMetaKey() {
        return orderMetaKey;
    }

    public void setOrderMetaKey(String orderMetaKey) {
        this.orderMetaKey = orderMetaKey;
    }

    public String getOrderMetaValue() {
        return orderMetaValue;
    }

    public void setOrderMetaValue(String orderMetaValue) {
        this.orderMetaValue = orderMetaValue;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcelled form holds no special contents such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor; swapping these two
        // lines would swap key and value on the receiving side.
        dest.writeString(this.orderMetaKey);
        dest.writeString(this.orderMetaValue);
    }

    public OrderMetaData() {
    }

    protected OrderMetaData(Parcel in) {
        this.orderMetaKey = in.readString();
        this.orderMetaValue = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild objects from a Parcel;
     * removing or renaming it makes unparcelling fail.
     */
    public static final Creator<OrderMetaData> CREATOR = new Creator<OrderMetaData>() {
        @Override
        public OrderMetaData createFromParcel(Parcel source) {
            return new OrderMetaData(source);
        }

        @Override
        public OrderMetaData[] newArray(int size) {
            return new OrderMetaData[size];
        }
    };
}

/*
 * Holds one key/value pair of payment metadata, bound by Gson to the payment_order_key and
 * payment_order_value JSON keys and passable through an Android Parcel.
 */
package com.ixtania.artistaloud.data.models.orders;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentMetaData implements Parcelable {

    @SerializedName("payment_order_key")
    @Expose
    private String paymentOrderKey;
    @SerializedName("payment_order_value")
    @Expose
    private String paymentOrderValue;

    public String getPaymentOrderKey() {
        return paymentOrderKey;
    }

    public void setPaymentOrderKey(String paymentOrderKey) {
        this.paymentOrderKey = paymentOrderKey;
    }

    public String getPaymentOrderValue() {
        return paymentOrderValue;
    }

    public void setPaymentOrderValue(String paymentOrderValue) {
        this.paymentOrderValue = paymentOrderValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The key is written before the value and read back in that order by the Parcel
        // constructor; a null string is written and read back as null.
        dest.writeString(this.paymentOrderKey);
        dest.writeString(this.paymentOrderValue);
    }

    public PaymentMetaData() {
    }

    /**
     * Called by CREATOR below; reads the two strings in the same order writeToParcel wrote them.
     */
    protected PaymentMetaData(Parcel in) {
        this.paymentOrderKey = in.readString();
        this.paymentOrderValue = in.readString();
    }

    public static final Parcelable.Creator<PaymentMetaData> CREATOR = new Parcelable.Creator<PaymentMetaData>() {
        @Override
        public PaymentMetaData createFromParcel(Parcel source) {
            return new PaymentMetaData(source);
        }

        @Override
        public PaymentMetaData[] newArray(int size) {
            // Returns an array of nulls of the requested size for Android to fill.
            return new PaymentMetaData[size];
        }
    };
}

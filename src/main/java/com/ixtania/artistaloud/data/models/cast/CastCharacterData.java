/*
 * Holds one "professionType" string from the cast JSON and can be put into a Parcel to pass
 * between Android components. writeToParcel writes the single string, and the Parcel constructor
 * reads it back. CREATOR is the static factory that Parcelable needs to rebuild instances and
 * arrays of them.
 */
package com.ixtania.artistaloud.data.models.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CastCharacterData implements Parcelable {

    @SerializedName("professionType")
    @Expose
    private String professionType;

    public String getProfessionType() {
        return professionType;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    @Override
    public int describeContents() {
        // Zero, because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor. A null string also
        // round-trips, since Parcel.writeString accepts null.
        dest.writeString(this.professionType);
    }

    /**
     * No-argument constructor, used for creating an empty instance before the setter fills it.
     */
    public CastCharacterData() {
    }

    protected CastCharacterData(Parcel in) {
        this.professionType = in.readString();
    }

    /**
     * Android looks up this public static field by name, so it must keep the name CREATOR.
     */
    public static final Creator<CastCharacterData> CREATOR = new Creator<CastCharacterData>() {
        @Override
        public CastCharacterData createFromParcel(Parcel source) {
            return new CastCharacterData(source);
        }

        @Override
        public CastCharacterData[] newArray(int size) {
            return new CastCharacterData[size];
        }
    };
}

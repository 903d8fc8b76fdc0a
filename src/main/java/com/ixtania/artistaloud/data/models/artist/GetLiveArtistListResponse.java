/*
 * Holds the parsed JSON reply listing artists who are live: a success flag, a message and a list
 * of per-artist records with names, cast ids, images and an rtmpkey. Its Data type has the same
 * keys and Java types as the record in GetCheckLiveUserResponse, yet it is a separate class, so a
 * record from one reply cannot be passed where the other is expected without copying each field.
 * Gson sets the fields from the @SerializedName keys, and keys the reply omits stay null.
 */
package com.ixtania.artistaloud.data.models.artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLiveArtistListResponse {

    @SerializedName("data")
    private List<Data> mData;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("success")
    private Boolean mSuccess;

    public List<Data> getData() {
        return mData;
    }

    public void setData(List<Data> data) {
        mData = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public Boolean getSuccess() {
        return mSuccess;
    }

    public void setSuccess(Boolean success) {
        mSuccess = success;
    }

    public class Data {

        @SerializedName("castFirstName")
        private String mCastFirstName;
        @SerializedName("castId")
        private Long mCastId;
        @SerializedName("castLastName")
        private Object mCastLastName;
        @SerializedName("description")
        private Object mDescription;
        @SerializedName("firstName")
        private String mFirstName;
        @SerializedName("horizontalImage")
        private String mHorizontalImage;
        @SerializedName("lastName")
        private String mLastName;
        @SerializedName("middleName")
        private String mMiddleName;
        @SerializedName("picture")
        private Object mPicture;
        @SerializedName("rtmpkey")
        private String mRtmpkey;
        @SerializedName("shortDescription")
        private Object mShortDescription;
        @SerializedName("userId")
        private Long mUserId;
        @SerializedName("verticalImage")
        private Object mVerticalImage;

        public String getCastFirstName() {
            return mCastFirstName;
        }

        public void setCastFirstName(String castFirstName) {
            mCastFirstName = castFirstName;
        }

        public Long getCastId() {
            return mCastId;
        }

        public void setCastId(Long castId) {
            mCastId = castId;
        }

        public Object getCastLastName() {
            return mCastLastName;
        }

        public void setCastLastName(Object castLastName) {
            mCastLastName = castLastName;
        }

        public Object getDescription() {
            return mDescription;
        }

        public void setDescription(Object description) {
            mDescription = description;
        }

        public String getFirstName() {
            return mFirstName;
        }

        public void setFirstName(String firstName) {
            mFirstName = firstName;
        }

        public String getHorizontalImage() {
            return mHorizontalImage;
        }

        public void setHorizontalImage(String horizontalImage) {
            mHorizontalImage = horizontalImage;
        }

        public String getLastName() {
            return mLastName;
        }

        public void setLastName(String lastName) {
            mLastName = lastName;
        }

        public String getMiddleName() {
            return mMiddleName;
        }

        public void setMiddleName(String middleName) {
            mMiddleName = middleName;
        }

        public Object getPicture() {
            return mPicture;
        }

        public void setPicture(Object picture) {
            mPicture = picture;
        }

        public String getRtmpkey() {
            return mRtmpkey;
        }

        public void setRtmpkey(String rtmpkey) {
            mRtmpkey = rtmpkey;
        }

        public Object getShortDescription() {
            return mShortDescription;
        }

        public void setShortDescription(Object shortDescription) {
            mShortDescription = shortDescription;
        }

        public Long getUserId() {
            return mUserId;
        }

        public void setUserId(Long userId) {
            mUserId = userId;
        }

        public Object getVerticalImage() {
            return mVerticalImage;
        }

        public void setVerticalImage(Object verticalImage) {
            mVerticalImage = verticalImage;
        }

    }

}

/*
 * Holds the parsed JSON reply that carries a playback URL for a stream: a success flag, a message
 * and a list of records. Each record repeats the user fields of the live-artist replies, adds
 * playBackUrl, and types castFirstName, castId and horizontalImage as Object, so those three may
 * arrive as any JSON shape. Gson fills every field from the key named in its @SerializedName and
 * leaves null whatever the reply omits.
 */
package com.ixtania.artistaloud.data.models.artist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetVideoRmtpUrlResponse {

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

        /**
         * castFirstName is Object here although firstName and lastName are String; a JSON string
         * still arrives as a String, but call toString only after a null check.
         */
        @SerializedName("castFirstName")
        private Object mCastFirstName;
        /**
         * As Object, a numeric castId such as 12 arrives as the Double 12.0, not a Long as in the
         * other replies; comparing it with a Long id through equals returns false, so convert with
         * ((Number) value).longValue() first.
         */
        @SerializedName("castId")
        private Object mCastId;
        @SerializedName("castLastName")
        private Object mCastLastName;
        @SerializedName("description")
        private Object mDescription;
        @SerializedName("firstName")
        private String mFirstName;
        @SerializedName("horizontalImage")
        private Object mHorizontalImage;
        @SerializedName("lastName")
        private String mLastName;
        @SerializedName("middleName")
        private String mMiddleName;
        @SerializedName("picture")
        private Object mPicture;
        /**
         * Only this reply type maps "playBackUrl"; the URL is stored exactly as sent, with no
         * parsing, so a malformed value surfaces only where it is used.
         */
        @SerializedName("playBackUrl")
        private String mPlayBackUrl;
        @SerializedName("rtmpkey")
        private String mRtmpkey;
        @SerializedName("shortDescription")
        private Object mShortDescription;
        /**
         * userId keeps its Long type even though castId does not, so the two ids in one record
         * have different Java types.
         */
        @SerializedName("userId")
        private Long mUserId;
        @SerializedName("verticalImage")
        private Object mVerticalImage;

        public Object getCastFirstName() {
            return mCastFirstName;
        }

        public void setCastFirstName(Object castFirstName) {
            mCastFirstName = castFirstName;
        }

        public Object getCastId() {
            return mCastId;
        }

        public void setCastId(Object castId) {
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

        public Object getHorizontalImage() {
            return mHorizontalImage;
        }

        public void setHorizontalImage(Object horizontalImage) {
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

        public String getPlayBackUrl() {
            return mPlayBackUrl;
        }

        public void setPlayBackUrl(String playBackUrl) {
            mPlayBackUrl = playBackUrl;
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

/*
 * Maps the add or remove favourite answer: "success", "message", and a "data" object whose nested
 * Data class carries a like count.
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddRemoveFavouriteResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The JSON key is "likeCount" while the field and its accessors say likesCount; the
         * annotation links them, so renaming the Java field does not change which key is read.
         */
        @SerializedName("likeCount")
        @Expose
        private Integer likesCount;

        public Integer getLikesCount() {
            return likesCount;
        }

        public void setLikesCount(Integer likesCount) {
            this.likesCount = likesCount;
        }
    }
}

/*
 * Maps the add or remove cast favourite answer: "success", "message", and a "data" array kept as
 * List<Object>, so Gson fills it with its default maps, lists, strings, doubles and booleans
 * rather than typed objects.
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddRemoveCastFavouriteResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Elements need a cast after an instanceof check, because their runtime types follow the JSON.
     */
    @SerializedName("data")
    @Expose
    private List<Object> data;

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

    public List<Object> getData() {
        return data;
    }

    public void setData(List<Object> data) {
        this.data = data;
    }
}

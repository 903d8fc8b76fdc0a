/*
 * Gson model of a reply that holds a "success" flag, a "message" string and a single
 * SubscriptionCheckGoLiveData object under "data", not a list.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionCheckGoLiveResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private SubscriptionCheckGoLiveData data;

    /**
     * Null when the key is missing from the JSON. Treat only Boolean.TRUE as success so that null
     * does not throw on unboxing.
     */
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

    public SubscriptionCheckGoLiveData getData() {
        return data;
    }

    public void setData(SubscriptionCheckGoLiveData data) {
        this.data = data;
    }
}

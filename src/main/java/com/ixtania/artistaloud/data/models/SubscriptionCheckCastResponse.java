/*
 * Gson model of a reply with a "success" flag and a list of SubscriptionCheckCastData under
 * "data".
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscriptionCheckCastResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<SubscriptionCheckCastData> data;

    /**
     * Boxed, so a reply without "success" leaves it null rather than false, and unboxing that null
     * throws.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<SubscriptionCheckCastData> getData() {
        return data;
    }

    public void setData(List<SubscriptionCheckCastData> data) {
        this.data = data;
    }
}

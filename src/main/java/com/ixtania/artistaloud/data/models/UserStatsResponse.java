/*
 * Gson model of a reply whose "data" key holds one UserStatsData object, next to a boxed "success"
 * flag.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStatsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private UserStatsData data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public UserStatsData getData() {
        return data;
    }

    public void setData(UserStatsData data) {
        this.data = data;
    }
}

/*
 * Gson model of a reply with a "success" flag and a list of FooterData. It is the same shape as
 * FooterDataResponse but has no "message" key.
 */
package com.ixtania.artistaloud.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FooterLinksResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<FooterData> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<FooterData> getData() {
        return data;
    }

    public void setData(List<FooterData> data) {
        this.data = data;
    }
}

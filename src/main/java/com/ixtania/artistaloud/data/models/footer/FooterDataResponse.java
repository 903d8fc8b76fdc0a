/*
 * Gson model of a reply holding a "success" flag, a "message" string and a list of FooterData
 * under "data", in the order given by the JSON.
 */
package com.ixtania.artistaloud.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FooterDataResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when "data" is absent, empty when it is an empty array.
     */
    @SerializedName("data")
    @Expose
    private List<FooterData> data;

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

    public List<FooterData> getData() {
        return data;
    }

    public void setData(List<FooterData> data) {
        this.data = data;
    }
}

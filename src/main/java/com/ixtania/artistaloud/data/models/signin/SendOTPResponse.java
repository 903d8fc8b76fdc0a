/*
 * Maps the send-OTP answer: "success", "message", and a "data" array of SendOTPData entries, each
 * carrying a session id.
 */
package com.ixtania.artistaloud.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendOTPResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the JSON has no "data" key and possibly empty, so check both before reading an
     * element.
     */
    @SerializedName("data")
    @Expose
    private List<SendOTPData> data;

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

    public List<SendOTPData> getData() {
        return data;
    }

    public void setData(List<SendOTPData> data) {
        this.data = data;
    }
}

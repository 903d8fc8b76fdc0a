/*
 * Maps one element of the send-OTP answer's "data" array, holding the "sessionId" string, or null
 * when that key is absent.
 */
package com.ixtania.artistaloud.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendOTPData {

    @SerializedName("sessionId")
    @Expose
    private String sessionId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

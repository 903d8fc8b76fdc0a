/*
 * Maps an answer that carries only a "success" flag and a "message"; the edit profile screen reads
 * both after a profile save and after a picture removal.
 */
package com.ixtania.artistaloud.data.models.signin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckUserResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    /**
     * Named isSuccess but returns a boxed Boolean, which is null when "success" is absent.
     */
    public Boolean isSuccess() {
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
}

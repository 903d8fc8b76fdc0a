/*
 * Gson model of a reply that carries only a boxed "success" flag, which is null when the key is
 * absent.
 */
package com.ixtania.artistaloud.data.models.artist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StopLiveStreaming {

    @SerializedName("success")
    @Expose
    private Boolean success;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }
}

/*
 * Gson model of a reply with a "success" flag and one nested object whose only key is "rtmp_key".
 */
package com.ixtania.artistaloud.data.models.artist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProcessResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        @SerializedName("rtmp_key")
        @Expose
        private String rtmpKey;

        public String getRtmpKey() {
            return rtmpKey;
        }

        public void setRtmpKey(String rtmpKey) {
            this.rtmpKey = rtmpKey;
        }
    }
}

/*
 * Maps the existing-playlist answer: a "success" flag and a "data" object that wraps a second
 * "data" array of ExistingPlaylistInnerData entries, reached as getData().getData().
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExistingPlaylistResponse {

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

    /**
     * Mirrors the inner JSON object; the outer and inner levels are each null when their key is
     * absent.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<ExistingPlaylistInnerData> data;

        public List<ExistingPlaylistInnerData> getData() {
            return data;
        }

        public void setData(List<ExistingPlaylistInnerData> data) {
            this.data = data;
        }
    }
}

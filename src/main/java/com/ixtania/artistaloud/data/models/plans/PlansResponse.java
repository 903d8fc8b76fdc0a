/*
 * Maps a plans answer whose "data" object wraps a second "data" array, so the plan list is reached
 * as getData().getData().
 */
package com.ixtania.artistaloud.data.models.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlansResponse {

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
     * Mirrors the inner JSON object; either level is null when its key is absent, so a caller
     * checks both before reading the list.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<PlansInnerData> data;

        public List<PlansInnerData> getData() {
            return data;
        }

        public void setData(List<PlansInnerData> data) {
            this.data = data;
        }
    }
}

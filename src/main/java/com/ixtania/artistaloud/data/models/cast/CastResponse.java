/*
 * Gson model of the cast reply: a "success" flag and an object under "data" whose own "data" array
 * holds CastInnerData entries. Callers go through getData().getData() and must allow either level
 * to be null.
 */
package com.ixtania.artistaloud.data.models.cast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CastResponse {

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
     * Inner wrapper, so {"data":{"data":[...]}} becomes a Data whose list keeps the JSON order of
     * cast members.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<CastInnerData> data;

        public List<CastInnerData> getData() {
            return data;
        }

        public void setData(List<CastInnerData> data) {
            this.data = data;
        }
    }
}

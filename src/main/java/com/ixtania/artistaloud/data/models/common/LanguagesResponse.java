/*
 * Gson model of the language list reply. The LanguagesInnerData array sits under "data" inside the
 * top-level "data" object, so callers read getData().getData().
 */
package com.ixtania.artistaloud.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LanguagesResponse {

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
     * Inner object for the nested array. An empty array gives an empty list, and a missing key
     * gives null.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private List<LanguagesInnerData> data;

        public List<LanguagesInnerData> getData() {
            return data;
        }

        public void setData(List<LanguagesInnerData> data) {
            this.data = data;
        }
    }
}

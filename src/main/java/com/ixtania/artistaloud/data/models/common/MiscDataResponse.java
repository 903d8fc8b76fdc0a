/*
 * Gson model of a reply listing string key/value pairs under "data", each read into a Data entry
 * with "variableKey" and "variableValue". The list keeps JSON order, and nothing here merges or
 * looks up keys.
 */
package com.ixtania.artistaloud.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiscDataResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    /**
     * Example: [{"variableKey":"k","variableValue":"v"}] becomes a one-entry list, and the entry's
     * getters return "k" and "v".
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * A key that appears twice in the reply gives two separate entries. Any lookup by key has to
     * choose between them.
     */
    public static class Data {

        @SerializedName("variableKey")
        @Expose
        private String variableKey;
        @SerializedName("variableValue")
        @Expose
        private String variableValue;

        public String getVariableKey() {
            return variableKey;
        }

        public void setVariableKey(String variableKey) {
            this.variableKey = variableKey;
        }

        public String getVariableValue() {
            return variableValue;
        }

        public void setVariableValue(String variableValue) {
            this.variableValue = variableValue;
        }
    }
}

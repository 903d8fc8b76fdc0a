/*
 * Gson model of a reply whose "data" key holds an object, with the AssetDetailsData array nested
 * one level down under its own "data" key. Callers reach the items through getData().getData().
 */
package com.ixtania.artistaloud.data.models.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetResponse {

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
     * Wrapper for the inner "data" array. With the JSON {"data":{"data":[]}}, getData() returns
     * this object and its getData() returns an empty list. With {"data":null}, the first call
     * already returns null.
     */
    public static class Data {

        @SerializedName("data")
        @Expose
        private ArrayList<AssetDetailsData> data;

        public ArrayList<AssetDetailsData> getData() {
            return data;
        }

        public void setData(ArrayList<AssetDetailsData> data) {
            this.data = data;
        }
    }
}

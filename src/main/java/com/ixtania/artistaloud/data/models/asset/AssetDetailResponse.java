/*
 * Gson model of a reply holding a "success" flag, a "message" string and an array of
 * AssetDetailsData read straight from the top-level "data" key.
 */
package com.ixtania.artistaloud.data.models.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetDetailResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private ArrayList<AssetDetailsData> data;

    public Boolean getSuccess() {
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

    /**
     * An empty JSON array gives an empty list. A missing or null "data" key gives null, so check
     * for null before calling size or get.
     */
    public ArrayList<AssetDetailsData> getData() {
        return data;
    }

    public void setData(ArrayList<AssetDetailsData> data) {
        this.data = data;
    }
}

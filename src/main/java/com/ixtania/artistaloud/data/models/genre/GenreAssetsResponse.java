/*
 * Gson model of a reply whose top-level "data" key is a flat array of GenreData, read in order.
 */
package com.ixtania.artistaloud.data.models.genre;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenreAssetsResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<GenreData> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<GenreData> getData() {
        return data;
    }

    public void setData(List<GenreData> data) {
        this.data = data;
    }
}

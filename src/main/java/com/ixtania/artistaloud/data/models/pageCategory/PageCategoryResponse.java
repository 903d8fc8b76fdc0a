/*
 * Maps a JSON answer with a "success" flag and a "data" array of page categories; each field stays
 * null when its key is absent.
 */
package com.ixtania.artistaloud.data.models.pageCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageCategoryResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private ArrayList<PageCategoryData> data;

    /**
     * Returns a boxed Boolean that is null when "success" was missing, so a caller that unboxes it
     * has to check first.
     */
    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public ArrayList<PageCategoryData> getData() {
        return data;
    }

    public void setData(ArrayList<PageCategoryData> data) {
        this.data = data;
    }
}

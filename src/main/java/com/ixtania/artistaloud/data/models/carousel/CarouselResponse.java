/*
 * Gson model of a reply holding a "success" flag and a flat list of CarouselData under "data",
 * kept in the order the array lists them.
 */
package com.ixtania.artistaloud.data.models.carousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CarouselResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private List<CarouselData> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public List<CarouselData> getData() {
        return data;
    }

    public void setData(List<CarouselData> data) {
        this.data = data;
    }
}

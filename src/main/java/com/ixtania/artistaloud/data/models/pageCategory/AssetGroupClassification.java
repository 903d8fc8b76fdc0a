/*
 * Holds one entry of the assetGroupClassification array inside PageCategoryData, filled by Gson
 * from the JSON key named in each field's annotation and read back through plain getters and
 * setters.
 */
package com.ixtania.artistaloud.data.models.pageCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetGroupClassification {

    /**
     * path is a boxed Integer, unlike the String path in PageCategoryData, so it stays null when
     * the key is missing and unboxing it to int then throws NullPointerException.
     */
    @SerializedName("path")
    @Expose
    private Integer path;
    @SerializedName("pageCategoryId")
    @Expose
    private Integer pageCategoryId;
    @SerializedName("classificationName")
    @Expose
    private String classificationName;
    @SerializedName("type")
    @Expose
    private String type;

    public Integer getPath() {
        return path;
    }

    public void setPath(Integer path) {
        this.path = path;
    }

    public Integer getPageCategoryId() {
        return pageCategoryId;
    }

    public void setPageCategoryId(Integer pageCategoryId) {
        this.pageCategoryId = pageCategoryId;
    }

    public String getClassificationName() {
        return classificationName;
    }

    public void setClassificationName(String classificationName) {
        this.classificationName = classificationName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

/*
 * Holds one genre as decoded by Gson, with its descriptive, image, SEO and display fields plus a
 * nested list of asset records under the data key. Every scalar field is a String, so flags and
 * ids arrive as text and must be parsed before any numeric use. Fields are filled only by Gson or
 * the setters, no method reads one field to compute another, and absent keys stay null.
 */
package com.ixtania.artistaloud.data.models.genre;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;

import java.util.ArrayList;

public class GenreData {

    /**
     * String-typed, so Gson keeps a JSON number as its text: a value of 12 arrives as "12", and a
     * boolean true becomes "true". Comparing it with another id must therefore use equals on the
     * text, not numeric equality.
     */
    @SerializedName("genreId")
    @Expose
    private String genreId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("pageCategoryId")
    @Expose
    private String pageCategoryId;
    @SerializedName("genreName")
    @Expose
    private String genreName;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Flag kept as text; a check written as "1".equals(getIsActive()) stays null-safe when the key
     * is missing, whereas calling equals on the returned value would throw.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;
    @SerializedName("modified")
    @Expose
    private String modified;
    /**
     * Image name and path are kept in separate fields for the vertical and horizontal variants;
     * nothing here joins them, so building a full location is left to callers.
     */
    @SerializedName("verticalFileName")
    @Expose
    private String verticalFileName;
    @SerializedName("verticalFilePath")
    @Expose
    private String verticalFilePath;
    @SerializedName("horizontalFileName")
    @Expose
    private String horizontalFileName;
    @SerializedName("horizontalFilePath")
    @Expose
    private String horizontalFilePath;
    @SerializedName("dtypeId")
    @Expose
    private String dtypeId;
    @SerializedName("langId")
    @Expose
    private String langId;
    @SerializedName("confTitle")
    @Expose
    private String confTitle;
    @SerializedName("exclusionText")
    @Expose
    private String exclusionText;
    /**
     * Kept as text like the other flags, so "1" and "true" count as different values to any string
     * comparison.
     */
    @SerializedName("sameForAllZone")
    @Expose
    private String sameForAllZone;
    @SerializedName("sameForAllProductType")
    @Expose
    private String sameForAllProductType;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("confDescription")
    @Expose
    private String confDescription;
    @SerializedName("isVisible")
    @Expose
    private String isVisible;
    /**
     * SEO fields hold plain text taken from the response; nothing here trims them or checks their
     * length.
     */
    @SerializedName("seoTitle")
    @Expose
    private String seoTitle;
    @SerializedName("seoKeyword")
    @Expose
    private String seoKeyword;
    @SerializedName("seoDescription")
    @Expose
    private String seoDescription;
    /**
     * Nested records decoded element by element into AssetDetailsData; a missing key leaves null
     * while an empty JSON array gives an empty list, so callers should handle both.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<AssetDetailsData> data;

    /**
     * type and assetId are declared apart from the other fields but bind the same way, by their
     * exact JSON key.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("assetId")
    @Expose
    private String assetId;

    public String getGenreId() {
        return genreId;
    }

    public void setGenreId(String genreId) {
        this.genreId = genreId;
    }

    /**
     * Returns the same list instance that is stored, so adding or removing items through the
     * result changes this object's contents too.
     */
    public ArrayList<AssetDetailsData> getData() {
        return data;
    }

    /**
     * Stores the given list by reference without copying; later changes to that list show through
     * getData.
     */
    public void setData(ArrayList<AssetDetailsData> data) {
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPageCategoryId() {
        return pageCategoryId;
    }

    public void setPageCategoryId(String pageCategoryId) {
        this.pageCategoryId = pageCategoryId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getVerticalFileName() {
        return verticalFileName;
    }

    public void setVerticalFileName(String verticalFileName) {
        this.verticalFileName = verticalFileName;
    }

    public String getVerticalFilePath() {
        return verticalFilePath;
    }

    public void setVerticalFilePath(String verticalFilePath) {
        this.verticalFilePath = verticalFilePath;
    }

    public String getHorizontalFileName() {
        return horizontalFileName;
    }

    public void setHorizontalFileName(String horizontalFileName) {
        this.horizontalFileName = horizontalFileName;
    }

    public String getHorizontalFilePath() {
        return horizontalFilePath;
    }

    public void setHorizontalFilePath(String horizontalFilePath) {
        this.horizontalFilePath = horizontalFilePath;
    }

    public String getDtypeId() {
        return dtypeId;
    }

    public void setDtypeId(String dtypeId) {
        this.dtypeId = dtypeId;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public String getExclusionText() {
        return exclusionText;
    }

    public void setExclusionText(String exclusionText) {
        this.exclusionText = exclusionText;
    }

    public String getSameForAllZone() {
        return sameForAllZone;
    }

    public void setSameForAllZone(String sameForAllZone) {
        this.sameForAllZone = sameForAllZone;
    }

    public String getSameForAllProductType() {
        return sameForAllProductType;
    }

    public void setSameForAllProductType(String sameForAllProductType) {
        this.sameForAllProductType = sameForAllProductType;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getConfDescription() {
        return confDescription;
    }

    public void setConfDescription(String confDescription) {
        this.confDescription = confDescription;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public void setSeoTitle(String seoTitle) {
        this.seoTitle = seoTitle;
    }

    public String getSeoKeyword() {
        return seoKeyword;
    }

    public void setSeoKeyword(String seoKeyword) {
        this.seoKeyword = seoKeyword;
    }

    public String getSeoDescription() {
        return seoDescription;
    }

    public void setSeoDescription(String seoDescription) {
        this.seoDescription = seoDescription;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }


}

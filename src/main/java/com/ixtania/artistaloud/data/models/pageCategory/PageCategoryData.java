/*
 * Models one page category as Gson reads it from JSON: each field takes the value of the key named
 * in its annotation, and keys that are not present leave the field at its initial value, which is
 * null. Scalar values, including flags, indexes and counts, are kept as text, while the four
 * collections hold asset details, genres, group classifications and untyped cast entries. Getters
 * and setters only read and write the fields, with no checks or copying, so callers parse,
 * null-check and share the stored objects themselves.
 */
package com.ixtania.artistaloud.data.models.pageCategory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixtania.artistaloud.data.models.asset.AssetDetailsData;
import com.ixtania.artistaloud.data.models.genre.GenreData;

import java.util.ArrayList;
import java.util.List;

public class PageCategoryData {
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Flags such as isActive are Strings: Gson's string adapter turns a JSON true into "true" and
     * a JSON number into its text, so tests must compare text rather than read a boolean.
     */
    @SerializedName("isActive")
    @Expose
    private String isActive;
    @SerializedName("sameForAllZone")
    @Expose
    private String sameForAllZone;
    /**
     * displayIndexing and orderBy are text, so sorting by them compares character by character and
     * "10" comes before "9" unless they are parsed to numbers first.
     */
    @SerializedName("displayIndexing")
    @Expose
    private String displayIndexing;
    @SerializedName("sameForAllProductType")
    @Expose
    private String sameForAllProductType;
    /**
     * Identifiers such as pcdlmId, dtypeId and langId are held as text, so an id sent as the JSON
     * number 3 arrives as "3".
     */
    @SerializedName("pcdlmId")
    @Expose
    private String pcdlmId;
    /**
     * The vertical and horizontal images each come as a separate name and path pair; the class
     * does not join them, so any full location is built by the caller.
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
    @SerializedName("exclusionText")
    @Expose
    private String exclusionText;
    @SerializedName("displayType")
    @Expose
    private String displayType;
    @SerializedName("orderBy")
    @Expose
    private String orderBy;
    @SerializedName("isPrimaryNavigationVisible")
    @Expose
    private String isPrimaryNavigationVisible;
    @SerializedName("isMenuCategoryVisible")
    @Expose
    private String isMenuCategoryVisible;
    @SerializedName("isAssetGroupVisible")
    @Expose
    private String isAssetGroupVisible;
    @SerializedName("isAssetCategoryVisible")
    @Expose
    private String isAssetCategoryVisible;
    @SerializedName("isAssetVisible")
    @Expose
    private String isAssetVisible;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("isVisible")
    @Expose
    private String isVisible;
    @SerializedName("mapCmsUserWithWatchlist")
    @Expose
    private String mapCmsUserWithWatchlist;
    @SerializedName("mapCmsUserPlaylist")
    @Expose
    private String mapCmsUserPlaylist;
    @SerializedName("mapCmsUserWithFavorite")
    @Expose
    private String mapCmsUserWithFavorite;
    /**
     * uploadVerticalImage and uploadHorizontalImage are separate keys from the file name and path
     * fields above; nothing here keeps them in step.
     */
    @SerializedName("uploadVerticalImage")
    @Expose
    private String uploadVerticalImage;
    @SerializedName("uploadHorizontalImage")
    @Expose
    private String uploadHorizontalImage;
    /**
     * Mapped counts arrive as text; Integer.parseInt on one throws NumberFormatException when it
     * is null, empty or not a whole number, e.g. "12" gives 12 but "12.0" fails.
     */
    @SerializedName("assetMappedCount")
    @Expose
    private String assetMappedCount;
    @SerializedName("assetGenreMappedCount")
    @Expose
    private String assetGenreMappedCount;
    @SerializedName("assetGroupMappedCount")
    @Expose
    private String assetGroupMappedCount;
    @SerializedName("assetCategoryMappedCount")
    @Expose
    private String assetCategoryMappedCount;
    @SerializedName("castMappedCount")
    @Expose
    private String castMappedCount;
    @SerializedName("classificationMappedCount")
    @Expose
    private String classificationMappedCount;
    /**
     * sorting is a separate key from orderBy; the class neither compares nor validates the two.
     */
    @SerializedName("sorting")
    @Expose
    private String sorting;
    /**
     * Declared as ArrayList, so Gson builds an ArrayList of AssetDetailsData; it stays null when
     * the key is missing or the JSON value is null, so check before iterating.
     */
    @SerializedName("data")
    @Expose
    private ArrayList<AssetDetailsData> data = null;
    /**
     * genre and assetGroupClassification are declared as List, for which Gson's default collection
     * is ArrayList; an empty JSON array gives an empty list, not null.
     */
    @SerializedName("genre")
    @Expose
    private List<GenreData> genre = null;
    @SerializedName("assetGroupClassification")
    @Expose
    private List<AssetGroupClassification> assetGroupClassification = null;
    /**
     * Elements are read as Object, so Gson yields maps for JSON objects, lists for arrays, Double
     * for numbers, and String or Boolean for the rest; callers must cast each element.
     */
    @SerializedName("cast")
    @Expose
    private List<Object> cast = null;

    /**
     * Each getter returns the stored value as is, so a null from a missing key reaches the caller
     * unchanged.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the raw flag text, or null when the key was absent; comparing with a literal on the
     * left of equals avoids a NullPointerException in that case.
     */
    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getSameForAllZone() {
        return sameForAllZone;
    }

    public void setSameForAllZone(String sameForAllZone) {
        this.sameForAllZone = sameForAllZone;
    }

    public String getDisplayIndexing() {
        return displayIndexing;
    }

    public void setDisplayIndexing(String displayIndexing) {
        this.displayIndexing = displayIndexing;
    }

    public String getSameForAllProductType() {
        return sameForAllProductType;
    }

    public void setSameForAllProductType(String sameForAllProductType) {
        this.sameForAllProductType = sameForAllProductType;
    }

    public String getPcdlmId() {
        return pcdlmId;
    }

    public void setPcdlmId(String pcdlmId) {
        this.pcdlmId = pcdlmId;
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

    public String getExclusionText() {
        return exclusionText;
    }

    public void setExclusionText(String exclusionText) {
        this.exclusionText = exclusionText;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getIsPrimaryNavigationVisible() {
        return isPrimaryNavigationVisible;
    }

    public void setIsPrimaryNavigationVisible(String isPrimaryNavigationVisible) {
        this.isPrimaryNavigationVisible = isPrimaryNavigationVisible;
    }

    public String getIsMenuCategoryVisible() {
        return isMenuCategoryVisible;
    }

    public void setIsMenuCategoryVisible(String isMenuCategoryVisible) {
        this.isMenuCategoryVisible = isMenuCategoryVisible;
    }

    public String getIsAssetGroupVisible() {
        return isAssetGroupVisible;
    }

    public void setIsAssetGroupVisible(String isAssetGroupVisible) {
        this.isAssetGroupVisible = isAssetGroupVisible;
    }

    public String getIsAssetCategoryVisible() {
        return isAssetCategoryVisible;
    }

    public void setIsAssetCategoryVisible(String isAssetCategoryVisible) {
        this.isAssetCategoryVisible = isAssetCategoryVisible;
    }

    public String getIsAssetVisible() {
        return isAssetVisible;
    }

    public void setIsAssetVisible(String isAssetVisible) {
        this.isAssetVisible = isAssetVisible;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getMapCmsUserWithWatchlist() {
        return mapCmsUserWithWatchlist;
    }

    public void setMapCmsUserWithWatchlist(String mapCmsUserWithWatchlist) {
        this.mapCmsUserWithWatchlist = mapCmsUserWithWatchlist;
    }

    public String getMapCmsUserPlaylist() {
        return mapCmsUserPlaylist;
    }

    public void setMapCmsUserPlaylist(String mapCmsUserPlaylist) {
        this.mapCmsUserPlaylist = mapCmsUserPlaylist;
    }

    public String getMapCmsUserWithFavorite() {
        return mapCmsUserWithFavorite;
    }

    public void setMapCmsUserWithFavorite(String mapCmsUserWithFavorite) {
        this.mapCmsUserWithFavorite = mapCmsUserWithFavorite;
    }

    public String getUploadVerticalImage() {
        return uploadVerticalImage;
    }

    public void setUploadVerticalImage(String uploadVerticalImage) {
        this.uploadVerticalImage = uploadVerticalImage;
    }

    public String getUploadHorizontalImage() {
        return uploadHorizontalImage;
    }

    public void setUploadHorizontalImage(String uploadHorizontalImage) {
        this.uploadHorizontalImage = uploadHorizontalImage;
    }

    /**
     * A count of "0" and a missing count (null) are different results here; parsing code must
     * handle both.
     */
    public String getAssetMappedCount() {
        return assetMappedCount;
    }

    public void setAssetMappedCount(String assetMappedCount) {
        this.assetMappedCount = assetMappedCount;
    }

    public String getAssetGenreMappedCount() {
        return assetGenreMappedCount;
    }

    public void setAssetGenreMappedCount(String assetGenreMappedCount) {
        this.assetGenreMappedCount = assetGenreMappedCount;
    }

    public String getAssetGroupMappedCount() {
        return assetGroupMappedCount;
    }

    public void setAssetGroupMappedCount(String assetGroupMappedCount) {
        this.assetGroupMappedCount = assetGroupMappedCount;
    }

    public String getAssetCategoryMappedCount() {
        return assetCategoryMappedCount;
    }

    public void setAssetCategoryMappedCount(String assetCategoryMappedCount) {
        this.assetCategoryMappedCount = assetCategoryMappedCount;
    }

    public String getCastMappedCount() {
        return castMappedCount;
    }

    public void setCastMappedCount(String castMappedCount) {
        this.castMappedCount = castMappedCount;
    }

    public String getClassificationMappedCount() {
        return classificationMappedCount;
    }

    public void setClassificationMappedCount(String classificationMappedCount) {
        this.classificationMappedCount = classificationMappedCount;
    }

    public String getSorting() {
        return sorting;
    }

    public void setSorting(String sorting) {
        this.sorting = sorting;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items changes this
     * object's data.
     */
    public ArrayList<AssetDetailsData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getData.
     */
    public void setData(ArrayList<AssetDetailsData> data) {
        this.data = data;
    }

    public List<GenreData> getGenre() {
        return genre;
    }

    public void setGenre(List<GenreData> genre) {
        this.genre = genre;
    }

    /**
     * Each element is an AssetGroupClassification whose Integer fields may be null if their keys
     * were missing.
     */
    public List<AssetGroupClassification> getAssetGroupClassification() {
        return assetGroupClassification;
    }

    public void setAssetGroupClassification(List<AssetGroupClassification> assetGroupClassification) {
        this.assetGroupClassification = assetGroupClassification;
    }

    /**
     * Returns the untyped elements as Gson produced them, so each needs a type check before use.
     */
    public List<Object> getCast() {
        return cast;
    }

    /**
     * Accepts any objects; when this model is serialized with Gson, each element is written using
     * the adapter for its runtime type.
     */
    public void setCast(List<Object> cast) {
        this.cast = cast;
    }
}

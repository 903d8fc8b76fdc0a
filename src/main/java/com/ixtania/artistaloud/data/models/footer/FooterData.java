/*
 * Holds one footer entry as decoded by Gson from a JSON response, with each field bound to the
 * JSON key named in its annotation and reached through plain getters and setters. Nothing here is
 * checked or derived: a missing key leaves its field null, and each setter stores what it receives
 * as is. Numeric keys use boxed Integer, text keys use String, and several keys are typed Object
 * so that a JSON value of any shape can be received for them.
 */
package com.ixtania.artistaloud.data.models.footer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FooterData {

    /**
     * Boxed Integer, so an absent or null key stays null, and unboxing the result of getPath into
     * an int would then throw a NullPointerException. A JSON value that is not a whole number
     * makes Gson fail the whole parse rather than skip this field.
     */
    @SerializedName("path")
    @Expose
    private Integer path;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("isActive")
    @Expose
    private Integer isActive;
    @SerializedName("fdlmId")
    @Expose
    private Integer fdlmId;
    @SerializedName("deviceName")
    @Expose
    private String deviceName;
    /**
     * Typed Object, so Gson picks the Java type from the JSON: text becomes String, numbers become
     * Double (1 arrives as 1.0), true or false becomes Boolean, an object becomes a map and an
     * array becomes a list. Callers must check the type before casting.
     */
    @SerializedName("fileName")
    @Expose
    private Object fileName;
    @SerializedName("filePath")
    @Expose
    private Object filePath;
    /**
     * The key is matched exactly as spelled in the annotation, so the annotation string, not the
     * field name, decides what binds here and in the two fields that follow.
     */
    @SerializedName("langaugeId")
    @Expose
    private Object langaugeId;
    @SerializedName("langaugeName")
    @Expose
    private Object langaugeName;
    @SerializedName("langaugeCode")
    @Expose
    private Object langaugeCode;
    @SerializedName("dtypeId")
    @Expose
    private Integer dtypeId;
    @SerializedName("langId")
    @Expose
    private Object langId;
    @SerializedName("exclusionText")
    @Expose
    private String exclusionText;
    @SerializedName("sameForAllZone")
    @Expose
    private Integer sameForAllZone;
    /**
     * Start and end dates are kept as raw strings with no parsing, so any format the JSON sends is
     * stored unchecked and must be parsed before dates can be compared.
     */
    @SerializedName("airStartDate")
    @Expose
    private String airStartDate;
    @SerializedName("airEndDate")
    @Expose
    private String airEndDate;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("confDescription")
    @Expose
    private Object confDescription;
    @SerializedName("isVisible")
    @Expose
    private Object isVisible;
    @SerializedName("uploadImage")
    @Expose
    private Object uploadImage;
    @SerializedName("urlMapping")
    @Expose
    private String urlMapping;

    public Integer getPath() {
        return path;
    }

    public void setPath(Integer path) {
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

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public Integer getFdlmId() {
        return fdlmId;
    }

    public void setFdlmId(Integer fdlmId) {
        this.fdlmId = fdlmId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Returns the stored value in whatever runtime type Gson chose for it, or null.
     */
    public Object getFileName() {
        return fileName;
    }

    public void setFileName(Object fileName) {
        this.fileName = fileName;
    }

    public Object getFilePath() {
        return filePath;
    }

    public void setFilePath(Object filePath) {
        this.filePath = filePath;
    }

    public Object getLangaugeId() {
        return langaugeId;
    }

    public void setLangaugeId(Object langaugeId) {
        this.langaugeId = langaugeId;
    }

    public Object getLangaugeName() {
        return langaugeName;
    }

    public void setLangaugeName(Object langaugeName) {
        this.langaugeName = langaugeName;
    }

    public Object getLangaugeCode() {
        return langaugeCode;
    }

    public void setLangaugeCode(Object langaugeCode) {
        this.langaugeCode = langaugeCode;
    }

    public Integer getDtypeId() {
        return dtypeId;
    }

    public void setDtypeId(Integer dtypeId) {
        this.dtypeId = dtypeId;
    }

    public Object getLangId() {
        return langId;
    }

    public void setLangId(Object langId) {
        this.langId = langId;
    }

    public String getExclusionText() {
        return exclusionText;
    }

    public void setExclusionText(String exclusionText) {
        this.exclusionText = exclusionText;
    }

    public Integer getSameForAllZone() {
        return sameForAllZone;
    }

    public void setSameForAllZone(Integer sameForAllZone) {
        this.sameForAllZone = sameForAllZone;
    }

    public String getAirStartDate() {
        return airStartDate;
    }

    public void setAirStartDate(String airStartDate) {
        this.airStartDate = airStartDate;
    }

    public String getAirEndDate() {
        return airEndDate;
    }

    public void setAirEndDate(String airEndDate) {
        this.airEndDate = airEndDate;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Object getConfDescription() {
        return confDescription;
    }

    public void setConfDescription(Object confDescription) {
        this.confDescription = confDescription;
    }

    public Object getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(Object isVisible) {
        this.isVisible = isVisible;
    }

    public Object getUploadImage() {
        return uploadImage;
    }

    public void setUploadImage(Object uploadImage) {
        this.uploadImage = uploadImage;
    }

    public String getUrlMapping() {
        return urlMapping;
    }

    public void setUrlMapping(String urlMapping) {
        this.urlMapping = urlMapping;
    }
}

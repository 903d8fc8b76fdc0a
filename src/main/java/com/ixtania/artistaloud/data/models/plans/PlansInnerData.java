/*
 * Holds one plan entry as Gson parses it from JSON. Each field maps to the JSON key in its
 * @SerializedName and is read or replaced through plain getters and setters. No method checks or
 * converts a value, so callers get exactly what the server sent, including null for any absent
 * key.
 */
package com.ixtania.artistaloud.data.models.plans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlansInnerData {

    @SerializedName("path")
    @Expose
    private Integer path;

    @SerializedName("title")
    @Expose
    private String title;

    /**
     * This is a boxed Integer, like the other numeric flags, so an absent or null key yields null
     * rather than 0. Unboxing it without a check throws NullPointerException.
     */
    @SerializedName("sameForAllZone")
    @Expose
    private Integer sameForAllZone;

    /**
     * Declared as Object so Gson accepts any JSON type here: a number arrives as Double, a string
     * as String, an object as a map, and null stays null. Callers must check the runtime type
     * before use.
     */
    @SerializedName("totalDeviceSupported")
    @Expose
    private Object totalDeviceSupported;

    @SerializedName("concurrentUser")
    @Expose
    private Object concurrentUser;

    /**
     * Dates stay as raw strings in whatever format the server sends; nothing here parses them.
     */
    @SerializedName("packageStartDate")
    @Expose
    private String packageStartDate;

    @SerializedName("packageEndDate")
    @Expose
    private String packageEndDate;

    @SerializedName("liefetimeFree")
    @Expose
    private Integer liefetimeFree;

    /**
     * Numeric-looking values such as this one, ticketFreeCount, validityDays, rate and ticketCount
     * are kept as text. A caller doing arithmetic must parse them and handle empty or non-numeric
     * strings.
     */
    @SerializedName("minutes")
    @Expose
    private String minutes;

    @SerializedName("ticketFreeCount")
    @Expose
    private String ticketFreeCount;

    @SerializedName("validityDays")
    @Expose
    private String validityDays;

    @SerializedName("rate")
    @Expose
    private String rate;

    @SerializedName("ticketCount")
    @Expose
    private String ticketCount;

    @SerializedName("isActive")
    @Expose
    private Integer isActive;

    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("description")
    @Expose
    private String description;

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

    public Integer getSameForAllZone() {
        return sameForAllZone;
    }

    public void setSameForAllZone(Integer sameForAllZone) {
        this.sameForAllZone = sameForAllZone;
    }

    public Object getTotalDeviceSupported() {
        return totalDeviceSupported;
    }

    public void setTotalDeviceSupported(Object totalDeviceSupported) {
        this.totalDeviceSupported = totalDeviceSupported;
    }

    public Object getConcurrentUser() {
        return concurrentUser;
    }

    public void setConcurrentUser(Object concurrentUser) {
        this.concurrentUser = concurrentUser;
    }

    public String getPackageStartDate() {
        return packageStartDate;
    }

    public void setPackageStartDate(String packageStartDate) {
        this.packageStartDate = packageStartDate;
    }

    public String getPackageEndDate() {
        return packageEndDate;
    }

    public void setPackageEndDate(String packageEndDate) {
        this.packageEndDate = packageEndDate;
    }

    public Integer getLiefetimeFree() {
        return liefetimeFree;
    }

    public void setLiefetimeFree(Integer liefetimeFree) {
        this.liefetimeFree = liefetimeFree;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public String getTicketFreeCount() {
        return ticketFreeCount;
    }

    public void setTicketFreeCount(String ticketFreeCount) {
        this.ticketFreeCount = ticketFreeCount;
    }

    public String getValidityDays() {
        return validityDays;
    }

    public void setValidityDays(String validityDays) {
        this.validityDays = validityDays;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public Integer getIsActive() {
        return isActive;
    }

    public void setIsActive(Integer isActive) {
        this.isActive = isActive;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

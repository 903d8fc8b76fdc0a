/*
 * Gson data holder for three counts mapped to the JSON keys favCount, playCount and watchCount,
 * each with a plain getter and setter.
 */
package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserOptionsData {
    /**
     * Boxed Integer fields stay null when Gson finds no matching key.
     */
    @SerializedName("favCount")
    @Expose
    private Integer favCount;

    @SerializedName("playCount")
    @Expose
    private Integer playCount;

    @SerializedName("watchCount")
    @Expose
    private Integer watchCount;

    /**
     * May return null, so unboxing straight to int would throw NullPointerException.
     */
    public Integer getFavCount() {
        return favCount;
    }

    public void setFavCount(Integer favCount) {
        this.favCount = favCount;
    }

    public Integer getPlayCount() {
        return playCount;
    }

    public void setPlayCount(Integer playCount) {
        this.playCount = playCount;
    }

    public Integer getWatchCount() {
        return watchCount;
    }

    public void setWatchCount(Integer watchCount) {
        this.watchCount = watchCount;
    }
}

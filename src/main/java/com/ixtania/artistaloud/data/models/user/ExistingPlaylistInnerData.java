/*
 * Maps one playlist entry with a "path" and a "title"; path is declared Integer, so a value that
 * is not numeric fails parsing of the whole answer.
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExistingPlaylistInnerData {

    @SerializedName("path")
    @Expose
    private Integer path;
    @SerializedName("title")
    @Expose
    private String title;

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
}

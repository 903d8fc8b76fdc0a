/*
 * One item of the carousel list, mapped by Gson from the keys "path", "type" and "filePath". The
 * last key is camelCase in the JSON too. The setters let code fill an instance without parsing
 * JSON.
 */
package com.ixtania.artistaloud.data.models.carousel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarouselData {

    /**
     * Each field is a String exactly as sent, so a value missing from the JSON stays null.
     */
    @SerializedName("path")
    @Expose
    private String path;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("filePath")
    @Expose
    private String filePath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}

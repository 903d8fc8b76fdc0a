/*
 * Gson model of the navigation reply: a "success" flag, a "message" string and a list of Data
 * entries, each with "path", "title" and "type" strings. The list keeps the JSON array order, so
 * entries come out in the order the reply lists them.
 */
package com.ixtania.artistaloud.data.models.navigation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NavigationResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null if "data" is missing and empty if it is an empty array. Callers that iterate must
     * handle both.
     */
    @SerializedName("data")
    @Expose
    private List<Data> data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One navigation entry. All three values are kept as raw strings, and any absent key stays
     * null on its own without affecting the others.
     */
    public static class Data {

        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}

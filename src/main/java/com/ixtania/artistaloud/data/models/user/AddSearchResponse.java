/*
 * Maps an answer whose "data" is typed Object, so any JSON value parses; Gson yields a map, list,
 * string, number or boolean, and a caller has to cast it.
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AddSearchResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("data")
    @Expose
    private Object data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}

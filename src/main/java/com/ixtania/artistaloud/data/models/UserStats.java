package com.ixtania.artistaloud.data.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserStats {

    @SerializedName("concurrent")
    @Expose
    private Concurrent concurrent;
    /**
     * "new" is a Java keyword, so the field is named _new and the annotation maps the JSON key to
     * it.
     */
    @SerializedName("new")
    @Expose
    private New _new;
    @SerializedName("type")
    @Expose
    private String type;

    /**
     * @return The concurrent
     */
    public Concurrent getConcurrent() {
        return concurrent;
    }

    /**
     * @param concurrent The concurrent
     */
    public void setConcurrent(Concurrent concurrent) {
        this.concurrent = concurrent;
    }

    /**
     * @return The _new
     */
    public New getNew() {
        return _new;
    }

    /**
     * @param _new The new
     */
    public void setNew(New _new) {
        this._new = _new;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

}

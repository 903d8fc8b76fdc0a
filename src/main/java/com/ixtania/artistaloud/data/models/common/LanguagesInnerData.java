/*
 * Gson model of one language with a numeric "languageId" and a "languageName".
 */
package com.ixtania.artistaloud.data.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LanguagesInnerData {

    /**
     * Integer, not int, so a missing key stays null. A JSON value beyond the int range makes Gson
     * fail the parse.
     */
    @SerializedName("languageId")
    @Expose
    private Integer languageId;
    @SerializedName("languageName")
    @Expose
    private String languageName;

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }
}

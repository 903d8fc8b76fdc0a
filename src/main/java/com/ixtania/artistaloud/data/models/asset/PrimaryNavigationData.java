/*
 * Carries one navigation entry, an integer id and a display name, mapped from JSON by Gson.
 */
package com.ixtania.artistaloud.data.models.asset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrimaryNavigationData {

    @SerializedName("primaryNavigationId")
    @Expose
    private Integer primaryNavigationId;
    @SerializedName("primaryNavigationName")
    @Expose
    private String primaryNavigationName;

    public Integer getPrimaryNavigationId() {
        return primaryNavigationId;
    }

    public void setPrimaryNavigationId(Integer primaryNavigationId) {
        this.primaryNavigationId = primaryNavigationId;
    }

    public String getPrimaryNavigationName() {
        return primaryNavigationName;
    }

    public void setPrimaryNavigationName(String primaryNavigationName) {
        this.primaryNavigationName = primaryNavigationName;
    }

}

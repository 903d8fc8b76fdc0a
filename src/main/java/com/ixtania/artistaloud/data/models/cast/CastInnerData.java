/*
 * Gson model of one cast member: a "firstName" string plus the array found under the JSON key
 * "character", which is read into castCharacterData.
 */
package com.ixtania.artistaloud.data.models.cast;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CastInnerData {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("character")
    @Expose
    private List<CastCharacterData> castCharacterData;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public List<CastCharacterData> getCastCharacterData() {
        return castCharacterData;
    }

    public void setCastCharacterData(List<CastCharacterData> castCharacterData) {
        this.castCharacterData = castCharacterData;
    }
}

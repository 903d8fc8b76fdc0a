/*
 * Gson model of a location reply: a "success" flag, a "message" string and one object under "data"
 * with "country", "region" and "city" strings. Every field is optional in practice, because Gson
 * leaves any key absent from the JSON as null.
 */
package com.ixtania.artistaloud.data.models.geolocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LocationResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private Data data;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    /**
     * Null when the reply carries no "message" key, so callers showing it need a null check.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Each of the three strings is read as sent, with no parsing or normalising. For example,
     * {"country":"X","city":"Y"} gives a region of null while country and city are filled.
     */
    public static class Data {

        @SerializedName("country")
        @Expose
        private String country;
        @SerializedName("region")
        @Expose
        private String region;
        @SerializedName("city")
        @Expose
        private String city;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}

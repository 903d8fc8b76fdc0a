/*
 * Maps the profile fetch: "success", "message", and a "data" object read into the nested Data
 * class. EditProfileFragment accepts the answer only when success is true and data is present; it
 * then writes all seven Data fields into Prefs and the six text fields into its inputs.
 */
package com.ixtania.artistaloud.data.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse {

    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * A single object here, unlike the arrays in the sign-in answers, so its fields are read
     * without indexing.
     */
    @SerializedName("data")
    @Expose
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * All seven fields are strings, so an absent key leaves null, and the fragment passes that
     * null on to Prefs and the inputs as it is.
     */
    public static class Data {

        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * The fragment shows this in its phone input and stores it under "phone_number".
         */
        @SerializedName("mobile")
        @Expose
        private String mobile;
        /**
         * A plain string; the fragment shows it and sends it back without parsing.
         */
        @SerializedName("dateOfBirth")
        @Expose
        private String dateOfBirth;
        @SerializedName("sex")
        @Expose
        private String sex;
        @SerializedName("about")
        @Expose
        private String about;
        /**
         * Stored by the fragment under "profile_image", from which setProfilePicture loads it with
         * Glide.
         */
        @SerializedName("profilePicture")
        @Expose
        private String profilePicture;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDateOfBirth() {
            return dateOfBirth;
        }

        public void setDateOfBirth(String dateOfBirth) {
            this.dateOfBirth = dateOfBirth;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public String getProfilePicture() {
            return profilePicture;
        }

        public void setProfilePicture(String profilePicture) {
            this.profilePicture = profilePicture;
        }
    }
}

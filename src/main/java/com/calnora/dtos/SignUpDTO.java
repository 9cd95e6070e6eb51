/*
 * Outgoing sign-up payload holding profile fields, password, device details and login kind; the
 * caller sets them all and Gson serializes them under the annotated keys, and there are no
 * getters.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class SignUpDTO {

    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("deviceID")
    private String deviceID;
    @SerializedName("deviceType")
    private String deviceType;
    /**
     * Sent as "loginType", the same key that UserEntity maps to its typeOfLogin column.
     */
    @SerializedName("loginType")
    private String loginType;
    /**
     * Sent as "fbID", the key that UserEntity also maps to its fbID column.
     */
    @SerializedName("fbID")
    private String fbID;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setFbID(String fbID) {
        this.fbID = fbID;
    }
}

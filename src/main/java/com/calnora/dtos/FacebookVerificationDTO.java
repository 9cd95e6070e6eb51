/*
 * Request body for the Facebook sign-in check; CalnoRa.facebookVerification fills the Facebook id,
 * this install's Firebase token as deviceID and the Android device type.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class FacebookVerificationDTO {

    @SerializedName("fbID")
    private String fbID;
    @SerializedName("deviceID")
    private String deviceID;
    @SerializedName("deviceType")
    private String deviceType;

    public void setFbID(String fbID) {
        this.fbID = fbID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}

/*
 * Outgoing sign-in payload: the caller sets mobile number, password, device id and device type,
 * and Gson serializes them under the annotated keys; nothing reads them back.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class SignInDTO {

    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("password")
    private String password;
    @SerializedName("deviceID")
    private String deviceID;
    @SerializedName("deviceType")
    private String deviceType;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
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
}

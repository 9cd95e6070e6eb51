/*
 * Outgoing OTP check: the caller sets user id, mobile number and code, and Gson serializes them
 * under the annotated keys; there are no getters, so nothing reads them back.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class OtpVerificationDTO {

    @SerializedName("userID")
    private long userID;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("otp")
    private String otp;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}

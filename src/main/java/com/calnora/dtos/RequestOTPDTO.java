/*
 * Outgoing payload for requesting an OTP, carrying the user id, contact details and name; the
 * caller sets them and Gson serializes them under the annotated keys.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class RequestOTPDTO {

    @SerializedName("userID")
    private long userID;
    @SerializedName("mobileNumber")
    private String mobileNumber;
    @SerializedName("email")
    private String email;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * The only getter in the class, so mobileNumber is the one field a caller can read back after
     * building the payload.
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
}

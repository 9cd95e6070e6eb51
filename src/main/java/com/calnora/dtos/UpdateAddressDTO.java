/*
 * Outgoing address edit: the caller sets address id, user id, address text and mobile number, and
 * Gson serializes them under the annotated keys.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class UpdateAddressDTO {

    /**
     * Address ids are int here while user ids are long, matching the types the other payloads use.
     */
    @SerializedName("addressID")
    private int addressID;
    @SerializedName("userID")
    private long userID;
    @SerializedName("address")
    private String address;
    @SerializedName("mobileNumber")
    private String mobileNumber;

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

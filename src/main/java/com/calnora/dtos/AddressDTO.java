package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Address as sent to addAddress (addressID left null, so it is omitted) and as listed by
 * getAllAddresses (addressID set).
 */
public class AddressDTO {

    @SerializedName("addressID")
    private Integer addressID;
    @SerializedName("userID")
    private long userID;
    @SerializedName("address")
    private String address;
    @SerializedName("mobileNumber")
    private String mobileNumber;

    public Integer getAddressID() {
        return addressID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

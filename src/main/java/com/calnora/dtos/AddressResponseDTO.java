/*
 * Carries the status, message and new addressID of an add-address reply, together with the request
 * it answered.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to addAddress. addressDTO is not on the wire; RestCalls attaches the request.
 */
public class AddressResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Left at 0 when the reply has no addressID key.
     */
    @SerializedName("addressID")
    private int addressID;
    /**
     * transient keeps Gson from reading or writing it, so it stays null until setAddressDTO is
     * called.
     */
    private transient AddressDTO addressDTO;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getAddressID() {
        return addressID;
    }

    public AddressDTO getAddressDTO() {
        return addressDTO;
    }

    public void setAddressDTO(AddressDTO addressDTO) {
        this.addressDTO = addressDTO;
    }
}

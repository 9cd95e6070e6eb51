/*
 * Reply listing the user's addresses; CalnoRa.returnResults copies each AddressDTO into an
 * AddressEntity when status is success.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllAddressResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("addresses")
    private List<AddressDTO> addresses;

    public int getStatus() {
        return status;
    }

    public List<AddressDTO> getAddresses() {
        return addresses;
    }
}

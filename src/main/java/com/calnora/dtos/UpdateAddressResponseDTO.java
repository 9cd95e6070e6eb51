package com.calnora.dtos;

import com.calnora.entities.AddressEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to editAddress. entity is not on the wire; RestCalls attaches the edited local address.
 */
public class UpdateAddressResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    private transient AddressEntity entity;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public AddressEntity getEntity() {
        return entity;
    }

    public void setEntity(AddressEntity entity) {
        this.entity = entity;
    }
}

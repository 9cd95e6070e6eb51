/*
 * Sign-up reply that Gson fills with a status code, a message and the user object under the key
 * "user", which maps straight into a UserEntity; afterwards only status can be changed.
 */
package com.calnora.dtos;

import com.calnora.entities.UserEntity;
import com.google.gson.annotations.SerializedName;

public class SIgnUpResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("user")
    private UserEntity userEntity;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }
}

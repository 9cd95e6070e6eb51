/*
 * Request body for forgotPassword, carrying only the email address.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class ForgotPasswordDTO {

    @SerializedName("email")
    private String email;

    public void setEmail(String email) {
        this.email = email;
    }
}

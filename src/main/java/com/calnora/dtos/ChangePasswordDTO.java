/*
 * Request body for changePassword holding the signed-in user's id with the old and new password;
 * nothing in Java reads them back, only Gson.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordDTO {

    /**
     * A long primitive, so it is always written, as 0 if never set.
     */
    @SerializedName("userID")
    private long userID;
    @SerializedName("oldPassword")
    private String oldPassword;
    @SerializedName("newPassword")
    private String newPassword;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}

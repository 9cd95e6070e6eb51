/*
 * Profile-edit payload that Gson serializes under the annotated keys; unlike the other outgoing
 * payloads, its name, email and mobile fields can be read back, while userID is write-only.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class UpdateUserDTO {

    /**
     * Has a setter but no getter, so once set it can only leave this object through serialization.
     */
    @SerializedName("userID")
    private long userID;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("email")
    private String email;
    @SerializedName("mobileNumber")
    private String mobileNumber;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}

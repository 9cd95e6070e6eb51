/*
 * ActiveAndroid table of user rows whose profile fields also serve as Gson keys. getUser returns
 * the row with the highest auto-increment Id, so whichever row was saved last acts as the current
 * user, and older rows stay in the table.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in (or signing-up) user: the latest saved row, as each sign-up tap saves a new one.
 * Password and device id are kept locally only, so Gson never reads or writes them.
 */
@Table(name = "user_entity")
public class UserEntity extends Model {

    /**
     * No unique constraint, unlike the id columns of the other tables, so saving a user with an
     * existing user_id adds a row instead of replacing one.
     */
    @Column(name = "user_id")
    @SerializedName("userID")
    private long userID;

    @Column(name = "first_name")
    @SerializedName("firstName")
    private String firstName;

    @Column(name = "last_name")
    @SerializedName("lastName")
    private String lastName;

    @Column(name = "mobile_number")
    @SerializedName("mobileNumber")
    private String mobileNumber;

    @Column(name = "email")
    @SerializedName("email")
    private String email;

    @Column(name = "password")
    private transient String password;

    @Column(name = "device_id")
    private transient String deviceId;

    /**
     * RestStrings.Defaults.normal ("0") or facebook ("1").
     */
    @Column(name = "type_of_login")
    @SerializedName("loginType")
    private String typeOfLogin;

    @Column(name = "fb_id")
    @SerializedName("fbID")
    private String fbID;

    /**
     * Returns null when no user is stored.
     */
    public static UserEntity getUser() {
        // "Id" is the auto-increment key that ActiveAndroid adds to every table; sorting it
        // descending and taking one row yields the user saved last.
        return new Select().from(UserEntity.class).orderBy("Id DESC").executeSingle();
    }

    public long getUserID() {
        return userID;
    }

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

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Device id has a setter but no getter, so it is only ever written to the database.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTypeOfLogin() {
        return typeOfLogin;
    }

    public void setTypeOfLogin(String typeOfLogin) {
        this.typeOfLogin = typeOfLogin;
    }

    public String getFbID() {
        return fbID;
    }

    public void setFbID(String fbID) {
        this.fbID = fbID;
    }
}

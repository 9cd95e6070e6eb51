/*
 * Stores addresses as ActiveAndroid rows in the "address_entity" table and offers static queries
 * to list them, fetch one by id, pick a default and delete by id. Fields with a SerializedName
 * also map to JSON, while the transient ones are skipped by Gson but still carry column
 * annotations.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "address_entity")
public class AddressEntity extends Model {


    @Column(name = "address")
    @SerializedName("address")
    private String address;

    /**
     * Unique with REPLACE: saving a row whose address_id already exists deletes the earlier row
     * and inserts the new one.
     */
    @Column(name = "address_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    private transient Integer addressID;

    @Column(name = "make_default")
    private transient int makeAsDefault;

    @Column(name = "user_id")
    @SerializedName("userID")
    private long userID;

    @Column(name = "mobile_number")
    @SerializedName("mobileNumber")
    private String mobileNumber;


    /**
     * Returns every row sorted by user_id ascending; the order among rows of the same user is not
     * fixed by the query.
     */
    public static List<AddressEntity> getAllAddress() {
        return new Select()
                .from(AddressEntity.class)
                .orderBy("user_id asc")
                .execute();
    }


    public static AddressEntity getAddressById(int addressID) {
        return new Select().from(AddressEntity.class).where("address_id =? ", addressID).executeSingle();
    }

    /**
     * Picks the row with the largest address_id, e.g. ids 2, 9, 5 give 9; the make_default column
     * plays no part, and an empty table gives null.
     */
    public static AddressEntity getDefaultAddress() {
        return new Select().from(AddressEntity.class).orderBy("address_id desc").executeSingle();
    }

    public static void deleteAddress(int addressID) {

        new Delete().from(AddressEntity.class).where("address_id =?", addressID).execute();
    }

    public Integer getAddressID() {
        return addressID;
    }

    public void setAddressID(Integer addressID) {
        this.addressID = addressID;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getMakeAsDefault() {
        return makeAsDefault;
    }

    public void setMakeAsDefault(int makeAsDefault) {
        this.makeAsDefault = makeAsDefault;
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

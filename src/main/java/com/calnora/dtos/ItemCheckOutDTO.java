/*
 * One cart line in a checkout request, holding item id, price and quantity, all write-only from
 * Java.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class ItemCheckOutDTO {

    @SerializedName("itemID")
    private int itemID;
    /**
     * A double, so it goes out as a JSON number.
     */
    @SerializedName("itemPrice")
    private double itemPrice;
    @SerializedName("itemQuantity")
    private int itemQuantity;

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }
}

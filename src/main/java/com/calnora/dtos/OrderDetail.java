/*
 * One item line of an order's details, holding name, quantity and line total.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    @SerializedName("itemName")
    private String itemName;
    @SerializedName("quantity")
    private int quantity;
    /**
     * The line total is kept as the string sent, not parsed into a number.
     */
    @SerializedName("itemTotalAmount")
    private String itemTotalAmount;

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getItemTotalAmount() {
        return itemTotalAmount;
    }
}

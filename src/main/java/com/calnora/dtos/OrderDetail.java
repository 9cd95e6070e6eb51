package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class OrderDetail {

    @SerializedName("itemName")
    private String itemName;
    @SerializedName("quantity")
    private int quantity;
    @SerializedName("itemTotalAmount")
    private String itemTotalAmount;

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getItemTotalAmount() {
        return itemTotalAmount;
    }

    public void setItemTotalAmount(String itemTotalAmount) {
        this.itemTotalAmount = itemTotalAmount;
    }
}

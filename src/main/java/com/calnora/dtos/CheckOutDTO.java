/*
 * Request body for checkOut, built by the caller and sent unchanged by CalnoRa.checkOut; fields
 * are only set from Java and read by Gson.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckOutDTO {

    @SerializedName("userID")
    private long userID;
    @SerializedName("restaurantID")
    private long restaurantID;
    /**
     * An unset int goes out as 0, since Gson writes primitive fields even when never assigned.
     */
    @SerializedName("addressID")
    private int addressID;
    @SerializedName("pickupType")
    private int pickupType;
    @SerializedName("paymentType")
    private int paymentType;
    @SerializedName("message")
    private String message;
    /**
     * One ItemCheckOutDTO per cart line, with item id, price and quantity.
     */
    @SerializedName("orderItems")
    private List<ItemCheckOutDTO> orderItems;
    @SerializedName("tax")
    private double tax;
    /**
     * These three charges are strings while tax and totalPrice are doubles, so they go out as JSON
     * strings and numbers respectively; a null string is left out of the body.
     */
    @SerializedName("serviceCharge")
    private String serviceCharge;
    @SerializedName("deliveryCharge")
    private String deliveryCharge;
    @SerializedName("minimumOrderFee")
    private String minimumOrderFee;
    /**
     * Set by the caller; nothing here checks it against the items, tax or charges.
     */
    @SerializedName("totalPrice")
    private double totalPrice;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setRestaurantID(long restaurantID) {
        this.restaurantID = restaurantID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public void setPickupType(int pickupType) {
        this.pickupType = pickupType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrderItems(List<ItemCheckOutDTO> orderItems) {
        this.orderItems = orderItems;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public void setMinimumOrderFee(String minimumOrderFee) {
        this.minimumOrderFee = minimumOrderFee;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}

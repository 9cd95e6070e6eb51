/*
 * Reply holding one order's full details: status, order number and state, payment info, the amount
 * breakdown, delivery address, any review, and the item lines. Amounts arrive as strings and stay
 * unparsed, so any arithmetic on them must parse them first. Status, order status, the payment
 * fields and the item list have setters, so a caller may change them after parsing; the other
 * fields are read-only.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CompleteOrderDetailsDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("orderNo")
    private String orderNo;
    /**
     * orderStatus is an int code, while paymentType and onlinePaymentStatus stay as the strings
     * sent.
     */
    @SerializedName("orderStatus")
    private int orderStatus;
    @SerializedName("paymentType")
    private String paymentType;
    @SerializedName("onlinePaymentStatus")
    private String onlinePaymentStatus;
    @SerializedName("orderAmount")
    private String orderAmount;
    @SerializedName("serviceCharge")
    private String serviceCharge;
    @SerializedName("deliveryCharge")
    private String deliveryCharge;
    @SerializedName("minimumOrderFee")
    private String minimumOrderFee;
    @SerializedName("totalOrderAmount")
    private String totalOrderAmount;
    @SerializedName("deliveryAddress")
    private String deliveryAddress;
    /**
     * A string rather than a number, so an order with no review key is left null instead of 0.
     */
    @SerializedName("reviewRating")
    private String reviewRating;
    @SerializedName("reviewDescription")
    private String reviewDescription;
    /**
     * One OrderDetail per ordered item, giving name, quantity and line total.
     */
    @SerializedName("orderDetails")
    private List<OrderDetail> orderDetails;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getOnlinePaymentStatus() {
        return onlinePaymentStatus;
    }

    public void setOnlinePaymentStatus(String onlinePaymentStatus) {
        this.onlinePaymentStatus = onlinePaymentStatus;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getMinimumOrderFee() {
        return minimumOrderFee;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public String getReviewDescription() {
        return reviewDescription;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }
}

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
    @SerializedName("reviewRating")
    private String reviewRating;
    @SerializedName("reviewDescription")
    private String reviewDescription;
    @SerializedName("orderDetails")
    private List<OrderDetail> orderDetails;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public void setDeliveryCharge(String deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public String getMinimumOrderFee() {
        return minimumOrderFee;
    }

    public void setMinimumOrderFee(String minimumOrderFee) {
        this.minimumOrderFee = minimumOrderFee;
    }

    public String getTotalOrderAmount() {
        return totalOrderAmount;
    }

    public void setTotalOrderAmount(String totalOrderAmount) {
        this.totalOrderAmount = totalOrderAmount;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getReviewRating() {
        return reviewRating;
    }

    public void setReviewRating(String reviewRating) {
        this.reviewRating = reviewRating;
    }

    public String getReviewDescription() {
        return reviewDescription;
    }

    public void setReviewDescription(String reviewDescription) {
        this.reviewDescription = reviewDescription;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }
}

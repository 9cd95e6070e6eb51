package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class CheckOutStatusRequestDTO {

    /**
     * These keys are camelCase, unlike the snake_case keys used by the payment request classes.
     */
    @SerializedName("orderID")
    private String mOrderID;
    @SerializedName("paymentID")
    private String mPaymentID;
    @SerializedName("paymentRequestID")
    private String mPaymentRequestID;

    /**
     * @return The orderID
     */
    public String getOrderID() {
        return mOrderID;
    }

    /**
     * @param orderID The orderID
     */
    public void setOrderID(String orderID) {
        mOrderID = orderID;
    }

    /**
     * @return The paymentID
     */
    public String getPaymentID() {
        return mPaymentID;
    }

    /**
     * @param paymentID The paymentID
     */
    public void setPaymentID(String paymentID) {
        mPaymentID = paymentID;
    }

    /**
     * @return The paymentRequestID
     */
    public String getPaymentRequestID() {
        return mPaymentRequestID;
    }

    /**
     * @param paymentRequestID The paymentRequestID
     */
    public void setPaymentRequestID(String paymentRequestID) {
        mPaymentRequestID = paymentRequestID;
    }
}

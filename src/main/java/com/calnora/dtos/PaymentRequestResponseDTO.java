/*
 * Gson target for a payment-request reply: the "payment_request" object is parsed into a nested
 * PaymentRequest and "success" into a Boolean.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class PaymentRequestResponseDTO {

    @SerializedName("payment_request")
    private PaymentRequest mPaymentRequest;
    /**
     * Boxed Boolean, so a reply without "success" leaves it null rather than false, and unboxing
     * that null throws.
     */
    @SerializedName("success")
    private Boolean mSuccess;

    /**
     * @return The paymentRequest
     */
    public PaymentRequest getPaymentRequest() {
        return mPaymentRequest;
    }

    /**
     * @param payment_request The payment_request
     */
    public void setPaymentRequest(PaymentRequest payment_request) {
        mPaymentRequest = payment_request;
    }

    /**
     * @return The success
     */
    public Boolean getSuccess() {
        return mSuccess;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Boolean success) {
        mSuccess = success;
    }
}

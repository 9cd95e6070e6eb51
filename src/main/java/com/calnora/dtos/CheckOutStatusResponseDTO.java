package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-filled reply to a checkout status query.
 */
public class CheckOutStatusResponseDTO {

    @SerializedName("message")
    private String mMessage;
    /**
     * Both codes are boxed Long, so a key missing from the JSON leaves them null rather than 0.
     * Unboxing them directly would then throw.
     */
    @SerializedName("paymentStatus")
    private Long mPaymentStatus;
    @SerializedName("status")
    private Long mStatus;

    /**
     * @return The message
     */
    public String getMessage() {
        return mMessage;
    }

    /**
     * @param message The message
     */
    public void setMessage(String message) {
        mMessage = message;
    }

    /**
     * @return The paymentStatus
     */
    public Long getPaymentStatus() {
        return mPaymentStatus;
    }

    /**
     * @param paymentStatus The paymentStatus
     */
    public void setPaymentStatus(Long paymentStatus) {
        mPaymentStatus = paymentStatus;
    }

    /**
     * @return The status
     */
    public Long getStatus() {
        return mStatus;
    }

    /**
     * @param status The status
     */
    public void setStatus(Long status) {
        mStatus = status;
    }
}

/*
 * Gson target for a service-charge reply: a message, a numeric status and the
 * "serviceChargeDetails" array parsed into ServiceChargeDetail objects.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceChargeResponseDTO {

    @SerializedName("message")
    private String mMessage;
    /**
     * Left null rather than empty when the reply omits the key, so callers iterating it must check
     * for null first.
     */
    @SerializedName("serviceChargeDetails")
    private List<ServiceChargeDetail> mServiceChargeDetails;
    /**
     * Boxed Long: a missing "status" gives null, and two Long values need equals because ==
     * compares references outside the small cached range.
     */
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
     * @return The serviceChargeDetails
     */
    public List<ServiceChargeDetail> getServiceChargeDetails() {
        return mServiceChargeDetails;
    }

    /**
     * @param serviceChargeDetails The serviceChargeDetails
     */
    public void setServiceChargeDetails(List<ServiceChargeDetail> serviceChargeDetails) {
        mServiceChargeDetails = serviceChargeDetails;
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

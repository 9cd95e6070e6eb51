/*
 * Gson target for a review reply holding a message, a numeric status and the "reviews" array
 * parsed into a list of ReviewDTO.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReviewResponseDTO {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private Long mStatus;
    /**
     * The JSON key "reviews" differs from the field name, so renaming the field keeps parsing
     * intact but changing the annotation value stops the list from being filled.
     */
    @SerializedName("reviews")
    private List<ReviewDTO> reviewDTOList;



    public String getmMessage() {
        return mMessage;
    }

    public void setmMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public List<ReviewDTO> getReviewDTOList() {
        return reviewDTOList;
    }

    public void setReviewDTOList(List<ReviewDTO> reviewDTOList) {
        this.reviewDTOList = reviewDTOList;
    }

    public Long getmStatus() {
        return mStatus;
    }

    public void setmStatus(Long mStatus) {
        this.mStatus = mStatus;
    }
}

/*
 * Outgoing rating of one order: the caller sets user id, order id, rating and description, and
 * Gson serializes them under the annotated keys.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class RatingDTO {

    @SerializedName("userID")
    private long userID;
    @SerializedName("orderID")
    private int orderID;
    /**
     * No range is enforced here; whatever int the caller sets is sent as is.
     */
    @SerializedName("rating")
    private int rating;
    @SerializedName("description")
    private String description;

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

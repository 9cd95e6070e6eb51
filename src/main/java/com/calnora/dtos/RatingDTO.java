package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class RatingDTO {

    @SerializedName("userID")
    private long userID;
    @SerializedName("orderID")
    private int orderID;
    @SerializedName("rating")
    private int rating;
    @SerializedName("description")
    private String description;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

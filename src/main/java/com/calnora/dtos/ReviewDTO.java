package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class ReviewDTO {

    @SerializedName("userName")
    private String userName;
    @SerializedName("rating")
    private int rating;
    @SerializedName("description")
    private String description;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

/*
 * Read-only review that Gson fills from JSON: the reviewer name, a numeric rating and a
 * description, exposed through getters only.
 */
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

    public int getRating() {
        return rating;
    }

    public String getDescription() {
        return description;
    }
}

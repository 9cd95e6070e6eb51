/*
 * Reply to updateFavStatus carrying status, message and the restaurant id.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to a favourite toggle. position is not on the wire; RestCalls sets it and restaurantId
 * from the request.
 */
public class FavResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * JSON key "restaurantID" maps to restaurantId; the setter lets RestCalls overwrite it with
     * the requested id.
     */
    @SerializedName("restaurantID")
    private long restaurantId;
    /**
     * transient, so Gson skips it; holds the list row of the toggled restaurant and is 0 until
     * set.
     */
    private transient int position;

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

    public long getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(long restaurantId) {
        this.restaurantId = restaurantId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}

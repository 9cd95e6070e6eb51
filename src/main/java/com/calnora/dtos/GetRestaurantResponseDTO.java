/*
 * Reply listing restaurants, parsed straight into RestaurantEntity objects from the "restaurants"
 * key.
 */
package com.calnora.dtos;

import com.calnora.entities.RestaurantEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRestaurantResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * Null if the key is absent, as Gson leaves unfilled fields at their default.
     */
    @SerializedName("restaurants")
    private List<RestaurantEntity> restaurantEntity;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<RestaurantEntity> getRestaurantEntity() {
        return restaurantEntity;
    }
}

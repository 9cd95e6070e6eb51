package com.calnora.dtos;

import com.calnora.entities.RestaurantEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRestaurantResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("restaurants")
    private List<RestaurantEntity> restaurantEntity;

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

    public List<RestaurantEntity> getRestaurantEntity() {
        return restaurantEntity;
    }

    public void setRestaurantEntity(List<RestaurantEntity> restaurantEntity) {
        this.restaurantEntity = restaurantEntity;
    }
}

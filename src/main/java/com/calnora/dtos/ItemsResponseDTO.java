package com.calnora.dtos;

import com.calnora.entities.FoodItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("items")
    private List<FoodItemEntity> foodItemEntities;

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

    public List<FoodItemEntity> getFoodItemEntities() {
        return foodItemEntities;
    }

    public void setFoodItemEntities(List<FoodItemEntity> foodItemEntities) {
        this.foodItemEntities = foodItemEntities;
    }
}

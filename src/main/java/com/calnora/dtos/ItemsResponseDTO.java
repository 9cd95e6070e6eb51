/*
 * Reply to getItems for one restaurant category; entries under "items" are parsed straight into
 * FoodItemEntity objects, next to status and message.
 */
package com.calnora.dtos;

import com.calnora.entities.FoodItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemsResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    /**
     * The same "items" key that AllItemsResponseDTO maps to ItemsEntity maps here to
     * FoodItemEntity.
     */
    @SerializedName("items")
    private List<FoodItemEntity> foodItemEntities;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<FoodItemEntity> getFoodItemEntities() {
        return foodItemEntities;
    }
}

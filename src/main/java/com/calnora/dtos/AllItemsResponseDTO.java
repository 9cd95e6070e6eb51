/*
 * Carries the item list for the search suggestions; the items are parsed straight into ItemsEntity
 * rows, which CalnoRa.returnResults saves when status is success.
 */
package com.calnora.dtos;

import com.calnora.entities.ItemsEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllItemsResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("items")
    private List<ItemsEntity> items;

    public int getStatus() {
        return status;
    }

    public List<ItemsEntity> getItems() {
        return items;
    }
}

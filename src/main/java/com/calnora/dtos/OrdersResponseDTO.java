/*
 * Reply object that Gson fills from JSON with a status code, a message and the list under the key
 * "orders"; callers only read it, since it has getters and no setters.
 */
package com.calnora.dtos;

import com.calnora.entities.OrdersEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("orders")
    private List<OrdersEntity> ordersEntities;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<OrdersEntity> getOrdersEntities() {
        return ordersEntities;
    }
}

/*
 * Reply to checkOut holding the status and the created order, parsed straight into an OrdersEntity
 * from the "order" key.
 */
package com.calnora.dtos;

import com.calnora.entities.OrdersEntity;
import com.google.gson.annotations.SerializedName;

public class CheckOutResponseDTO {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("order")
    private OrdersEntity ordersEntity;

    public int getStatus() {
        return status;
    }

    public OrdersEntity getOrdersEntity() {
        return ordersEntity;
    }
}

/*
 * Holds one charge amount read from the key "amount", kept as text rather than as a number.
 */
package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

public class ServiceChargeDetail {

    @SerializedName("amount")
    private String amount;

    public String getAmount() {
        return amount;
    }
}

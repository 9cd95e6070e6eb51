package com.calnora.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One search suggestion: an item (type 0) or a restaurant (type 1). Not sent on the wire.
 */
public class AutoCompleteDTO {

    @SerializedName("itemID")
    private int itemID;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private int type;

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

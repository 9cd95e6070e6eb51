/*
 * ActiveAndroid table of item ids and names; rows come in through the inherited save, and
 * getAllItems reads them back in alphabetical order.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Local list of every item of every restaurant (getItems.php), used for search suggestions.
 */
@Table(name = "items")
public class ItemsEntity extends Model {

    /**
     * Unique with REPLACE on conflict, so saving the same item list again updates the rows instead
     * of duplicating them.
     */
    @Column(name = "item_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("itemID")
    private int itemID;

    @Column(name = "item_name")
    @SerializedName("itemName")
    private String itemName;

    public static List<ItemsEntity> getAllItems() {
        // Sorted by item name, ascending.
        return new Select()
                .from(ItemsEntity.class)
                .orderBy("item_name ASC")
                .execute();
    }

    public int getItemID() {
        return itemID;
    }

    public void setItemID(int itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}

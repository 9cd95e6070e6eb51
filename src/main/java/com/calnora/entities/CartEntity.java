/*
 * ActiveAndroid model of cart rows whose fields map both to the "cart" table and to Gson keys. The
 * static queries look up a row by item, list a restaurant's rows by name, or drop all of a
 * restaurant's rows. Every other change goes through the setters and the inherited save.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Local cart: one row per item, keyed by item_id (item ids are unique across restaurants).
 */
@Table(name = "cart")
public class CartEntity extends Model {

    /**
     * Unique with REPLACE on conflict: saving a row whose item_id is already stored overwrites the
     * earlier row, so an item appears at most once and a re-save carries its new quantity.
     */
    @Column(name = "item_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("itemID")
    private int itemID;

    @Column(name = "item_name")
    @SerializedName("itemName")
    private String itemName;

    /**
     * Unit price; a row's total is price times quantity.
     */
    @Column(name = "price")
    @SerializedName("price")
    private double price;

    @Column(name = "item_image")
    @SerializedName("itemImage")
    private String itemImage;

    /**
     * Number of units of the item; with price 120.0 and quantity 3 the row totals 360.0.
     */
    @Column(name = "quantity")
    @SerializedName("quantity")
    private int quantity;

    /**
     * Ties the row to a restaurant; the by-restaurant query and the delete below filter on this
     * column.
     */
    @Column(name = "restaurant_id")
    @SerializedName("restaurantID")
    private long restaurantID;

    /**
     * Returns null when the item is not in the cart.
     */
    public static CartEntity getCartByItemId(int itemID) {
        // executeSingle yields the first matching row, and the unique item_id means there is at
        // most one.
        return new Select().from(CartEntity.class).where("item_id = ?", itemID).executeSingle();
    }

    /**
     * Rows are sorted by item name, so the listing order stays the same between calls.
     */
    public static List<CartEntity> getCartByRestaurantId(long restaurantID) {
        return new Select()
                .from(CartEntity.class)
                .where("restaurant_id = ?", restaurantID)
                .orderBy("item_name ASC")
                .execute();
    }

    public static void deleteCartByRestaurantId(long restaurantID) {
        // Removes every cart row of the restaurant in one statement rather than row by row.
        new Delete().from(CartEntity.class).where("restaurant_id = ?", restaurantID).execute();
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getRestaurantID() {
        return restaurantID;
    }

    public void setRestaurantID(long restaurantID) {
        this.restaurantID = restaurantID;
    }
}

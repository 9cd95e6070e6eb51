/*
 * Caches menu items as ActiveAndroid rows in "food_items" and exposes static queries that split
 * them by item_type into veg, non-veg and everything else, each sorted by name, plus lookup by id
 * and a full wipe. JSON fields arrive through their Gson names, while the cart count is transient
 * and so never filled from JSON.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.calnora.utils.AppStrings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Table(name = "food_items")
public class FoodItemEntity extends Model{

    /**
     * Unique with REPLACE, so saving an item whose item_id already exists replaces that row rather
     * than adding a second one.
     */
    @Column(name = "item_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("itemID")
    private int itemID;

    @Column(name = "item_name")
    @SerializedName("itemName")
    private String itemName;

    @Column(name = "item_price")
    @SerializedName("itemPrice")
    private double itemPrice;

    @Column(name = "item_image")
    @SerializedName("itemImage")
    private String itemImage;

    @Column(name = "item_type")
    @SerializedName("itemType")
    private int itemType;

    /**
     * Transient, so Gson neither reads nor writes it and a freshly parsed item holds 0 here until
     * code sets it.
     */
    @Column(name = "item_add_to_cart")
    private transient int itemsaddToCart;

    /**
     * Sorted by item_name under SQLite's default binary collation, so e.g. "Zucchini" comes before
     * "apple".
     */
    public static List<FoodItemEntity> getAllVeg() {
        return new Select()
                .from(FoodItemEntity.class)
                .where("item_type=?", AppStrings.itemType.veg)
                .orderBy("item_name ASC")
                .execute();
    }

    public static List<FoodItemEntity> getAllNonVeg() {
        return new Select()
                .from(FoodItemEntity.class)
                .where("item_type=?", AppStrings.itemType.nonVeg)
                .orderBy("item_name ASC")
                .execute();
    }

    public static List<FoodItemEntity> getAllFoodItems() {
        return new Select()
                .from(FoodItemEntity.class)
                .orderBy("item_name ASC")
                .execute();
    }


    /**
     * Returns the first row whose item_id matches, or null if none; the unique constraint means at
     * most one can exist.
     */
    public static FoodItemEntity getFoodItem(int item_id) {
        return new Select().from(FoodItemEntity.class).where("item_id = ?", item_id).executeSingle();
    }


    /**
     * Excludes both the veg and non-veg codes, so this list never overlaps the lists from
     * getAllVeg and getAllNonVeg.
     */
    public static List<FoodItemEntity> getOtherFoodItems() {
        return new Select()
                .from(FoodItemEntity.class)
                .where("item_type!=? and item_type!=? ", AppStrings.itemType.veg, AppStrings.itemType.nonVeg)
                .orderBy("item_name ASC")
                .execute();
    }


    /**
     * Clears the whole table, the same delete CommonQueries runs for this class.
     */
    public static void deleteAll() {
        new Delete().from(FoodItemEntity.class).execute();
    }

    public int getItemsaddToCart() {
        return itemsaddToCart;
    }

    public void setItemsaddToCart(int itemsaddToCart) {
        this.itemsaddToCart = itemsaddToCart;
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

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemImage() {
        return itemImage;
    }

    public void setItemImage(String itemImage) {
        this.itemImage = itemImage;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}

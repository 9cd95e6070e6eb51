/*
 * ActiveAndroid table of restaurants that also maps Gson keys, so a server reply can be saved row
 * by row. The static queries return the whole list sorted by name, the list filtered by type or by
 * favourite flag, the list sorted by minimum order, or one restaurant by id, and one more query
 * deletes by id. The filter and favourite queries compare against AppStrings.filters and
 * RestStrings.Fav, so the stored ints must use those same constants.
 */
package com.calnora.entities;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Local table of restaurants, filled from getRestaurantsApi / getFeaturedRestaurants replies.
 */
@Table(name = "restaurants")
public class RestaurantEntity extends Model {

    /**
     * Saving a restaurant whose restaurant_id already exists replaces the old row, so re-saving
     * the server list updates it.
     */
    @Column(name = "restaurant_id", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    @SerializedName("restaurantID")
    private long restaurantID;

    @Column(name = "restaurant_name")
    @SerializedName("restaurantName")
    private String restaurantName;

    @Column(name = "description")
    @SerializedName("description")
    private String description;

    /**
     * Whole-number rating, stored as given.
     */
    @Column(name = "restaurant_rating")
    @SerializedName("restaurantRating")
    private int restaurantRating;

    @Column(name = "restaurant_image")
    @SerializedName("restaurantImage")
    private String restaurantImage;

    @Column(name = "restaurant_logo")
    @SerializedName("restaurantLogo")
    private String restaurantLogo;

    /**
     * RestStrings.Fav.fav (1) or notFav (0), for the signed-in user.
     */
    @Column(name = "favourite_status")
    @SerializedName("favouriteStatus")
    private int favouriteStatus;

    /**
     * AppStrings.filters.veg (0) or non_veg (1).
     */
    @Column(name = "restaurant_type")
    @SerializedName("restaurantType")
    private int restaurantType;

    /**
     * Amounts are numeric strings, parsed with Double.parseDouble at checkout.
     */
    @Column(name = "minimum_order")
    @SerializedName("minimumOrder")
    private String minimumOrder;

    @Column(name = "delivery_charge")
    @SerializedName("deliveryCharge")
    private String deliveryCharge;

    /**
     * Unfiltered, alphabetical by restaurant name.
     */
    public static List<RestaurantEntity> getAllRestaurants() {
        return new Select()
                .from(RestaurantEntity.class)
                .orderBy("restaurant_name ASC")
                .execute();
    }

    /**
     * Only rows whose restaurant_type equals AppStrings.filters.veg, alphabetical.
     */
    public static List<RestaurantEntity> getAllVegRestaurants() {
        return new Select()
                .from(RestaurantEntity.class)
                .where("restaurant_type = ?", AppStrings.filters.veg)
                .orderBy("restaurant_name ASC")
                .execute();
    }

    /**
     * Only rows whose restaurant_type equals AppStrings.filters.non_veg, alphabetical.
     */
    public static List<RestaurantEntity> getAllNonVegRestaurants() {
        return new Select()
                .from(RestaurantEntity.class)
                .where("restaurant_type = ?", AppStrings.filters.non_veg)
                .orderBy("restaurant_name ASC")
                .execute();
    }

    /**
     * Every restaurant, lowest minimum order first.
     */
    public static List<RestaurantEntity> getAllMinimumPurchaseRestaurants() {
        // minimum_order is text, and text order would put "100" before "50". CAST to REAL sorts by
        // value instead, so "50", "100" and "250" come out in that order, with ties ordered by
        // name. In SQLite, text that is not a number casts to 0.0 and sorts first.
        return new Select()
                .from(RestaurantEntity.class)
                .orderBy("CAST(minimum_order AS REAL) ASC, restaurant_name ASC")
                .execute();
    }

    /**
     * Rows whose favourite_status equals RestStrings.Fav.fav, alphabetical; the flag is only as
     * current as the last saved reply, or the last setFavouriteStatus followed by a save.
     */
    public static List<RestaurantEntity> getFavRestaurants() {
        return new Select()
                .from(RestaurantEntity.class)
                .where("favourite_status = ?", RestStrings.Fav.fav)
                .orderBy("restaurant_name ASC")
                .execute();
    }

    /**
     * Returns null when no row has this restaurant_id.
     */
    public static RestaurantEntity getRestaurantDetailsById(long restaurantID) {
        return new Select().from(RestaurantEntity.class).where("restaurant_id = ?", restaurantID).executeSingle();
    }

    /**
     * Same filter as the single lookup but returned as a list; the unique restaurant_id keeps it
     * to at most one row.
     */
    public static List<RestaurantEntity> getAllRestaurantDetailsById(long restaurantID) {
        return new Select().from(RestaurantEntity.class).where("restaurant_id = ?", restaurantID).execute();
    }

    public static void deleteRestaurantById(long restaurantID) {
        // Deletes by restaurant_id, which matches at most one row because the column is unique.
        new Delete().from(RestaurantEntity.class).where("restaurant_id = ?", restaurantID).execute();
    }

    public long getRestaurantID() {
        return restaurantID;
    }

    public void setRestaurantID(long restaurantID) {
        this.restaurantID = restaurantID;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getDescription() {
        return description;
    }

    public int getRestaurantRating() {
        return restaurantRating;
    }

    public String getRestaurantImage() {
        return restaurantImage;
    }

    public String getRestaurantLogo() {
        return restaurantLogo;
    }

    public int getFavouriteStatus() {
        return favouriteStatus;
    }

    public void setFavouriteStatus(int favouriteStatus) {
        this.favouriteStatus = favouriteStatus;
    }

    /**
     * Write-only; no getter reads restaurant_type back, and the typed queries above filter on it
     * instead.
     */
    public void setRestaurantType(int restaurantType) {
        this.restaurantType = restaurantType;
    }

    public String getMinimumOrder() {
        return minimumOrder;
    }

    public void setMinimumOrder(String minimumOrder) {
        this.minimumOrder = minimumOrder;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }
}

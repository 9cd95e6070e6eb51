/*
 * Holds a restaurant id and a user id as plain longs, with no JSON name annotations and no checks
 * on the values.
 */
package com.calnora.dtos;

public class FavDTO {

    long restaurantID;
    long userID;

    public long getRestaurantId() {
        return restaurantID;
    }

    public void setRestaurantId(long restaurantID) {
        this.restaurantID = restaurantID;
    }


    public long getUserId() {
        return userID;
    }

    public void setUserId(long userID) {
        this.userID = userID;
    }

}

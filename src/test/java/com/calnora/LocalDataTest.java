package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calnora.entities.ItemsEntity;
import com.calnora.entities.RestaurantEntity;

import org.junit.Test;

import java.util.List;

/** Rules of the local tables the browsing screens read (restaurants, items). */
public class LocalDataTest extends Browsing {

    @Test
    public void savingAgainReplacesTheRowOfTheSameId() {
        restaurantsSaved();
        until(() -> ItemsEntity.getAllItems().size() == 15);
        // a later server list (home, featured, push) updates rows instead of adding copies
        RestaurantEntity again = new RestaurantEntity();
        again.setRestaurantID(2);
        again.setRestaurantName("Grill House");
        again.setFavouriteStatus(1);
        again.save();
        assertEquals(3, RestaurantEntity.getAllRestaurants().size());
        List<RestaurantEntity> favourites = RestaurantEntity.getFavRestaurants();
        assertEquals(2, favourites.size());
        assertEquals("Grill House", favourites.get(1).getRestaurantName());
        ItemsEntity item = new ItemsEntity();
        item.setItemID(101);
        item.setItemName("Achari Paneer");
        item.save();
        List<ItemsEntity> items = ItemsEntity.getAllItems();
        assertEquals(15, items.size());
        assertEquals("Achari Paneer", items.get(0).getItemName());
        // a lookup of an id not stored gives null
        assertNull(RestaurantEntity.getRestaurantDetailsById(99));
    }
}

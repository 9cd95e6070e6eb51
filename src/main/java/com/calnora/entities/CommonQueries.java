/*
 * Wipes local data by running one unconditional Delete per mapped table, seven in a row; a failure
 * partway stops the method and leaves the later tables untouched.
 */
package com.calnora.entities;

import com.activeandroid.query.Delete;

public class CommonQueries {



    public static void DeleteAllTables() {
        new Delete().from(AddressEntity.class).execute();
        new Delete().from(CartEntity.class).execute();
        new Delete().from(FoodItemEntity.class).execute();
        new Delete().from(ItemsEntity.class).execute();
        new Delete().from(OrdersEntity.class).execute();
        new Delete().from(RestaurantEntity.class).execute();
        new Delete().from(UserEntity.class).execute();
    }
}

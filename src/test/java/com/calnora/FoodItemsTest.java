/*
 * Opens FoodItemsActivity for a restaurant's category and checks how its items are laid out and
 * how + and - change the cart. The first test goes from RestaurantActivity's menu into the items
 * screen and adds, then removes, one item. It checks the CartEntity row, the row's counter and the
 * cart bar. The other tests cover tabs against a single list, and an empty or unknown category.
 * Each test starts with shopReady.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.CartEntity;
import com.calnora.entities.FoodItemEntity;
import com.calnora.fooditems.FoodItemsActivity;
import com.calnora.restaurantdetails.RestaurantActivity;

import org.junit.Test;

import java.io.IOException;

/** A restaurant's category opens its items (veg / non-veg tabs or one list); + and - change the cart. */
public class FoodItemsTest extends ShopBase {

    @Test
    public void categoryItemsChangeTheCart() {
        shopReady();
        RestaurantActivity r = start(RestaurantActivity.class, intent(RestaurantActivity.class).putExtra("restaurantId", 1L));
        RecyclerView menu = r.findViewById(R.id.menu_items_rv);
        // The menu is ready once its adapter holds three categories; the first row is the one that
        // opens Starters.
        until(() -> menu.getAdapter() != null && menu.getAdapter().getItemCount() == 3);
        row(menu, 0).findViewById(R.id.menu_rl).performClick();
        // The items screen is built from the intent that the menu click started.
        FoodItemsActivity a = start(FoodItemsActivity.class, next(r));
        until(() -> !FoodItemEntity.getAllFoodItems().isEmpty());
        assertEquals("Starters", a.getTitle().toString());
        // Two tabs mean Starters has both veg and non-veg items. list(a) then yields the veg tab's
        // RecyclerView, as the id check confirms.
        assertEquals(2, ((TabLayout) a.findViewById(R.id.tabs)).getTabCount());
        RecyclerView veg = list(a);
        assertEquals(R.id.veg_rv, veg.getId());
        assertText("Paneer Tikka", row(veg, 0), R.id.food_item_name_tv);
        View bar = a.findViewById(R.id.cart_holder_cl);
        // With an empty cart, the bar stays hidden.
        assertEquals(View.GONE, bar.getVisibility());

        // One tap on + creates item 101's cart row with quantity 1 under restaurant 1. The row
        // counter shows 1, and the bar appears with count 1 and Rs. 180.0.
        tap(veg, 0, R.id.add_item_fab);
        CartEntity item = CartEntity.getCartByItemId(101);
        assertEquals(1, item.getQuantity());
        assertEquals(1L, item.getRestaurantID());
        assertText("1", row(veg, 0), R.id.total_items_fab);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertText("1", a.getWindow().getDecorView(), R.id.cart_count);
        assertText("Rs. 180.0", a.getWindow().getDecorView(), R.id.cart_price_tv);
        // The cart button starts CartAndCheckoutActivity, passing the restaurant id as a long.
        a.findViewById(R.id.cart_fab).performClick();
        Intent cart = next(a);
        assertEquals(CartAndCheckoutActivity.class.getName(), cart.getComponent().getClassName());
        assertEquals(1L, cart.getLongExtra("restaurantId", 0));

        // At quantity 1, a tap on - deletes the row rather than keeping quantity 0. The lookup
        // gives null, the counter reads 0 and the bar hides again.
        tap(veg, 0, R.id.remove_item_fab);
        assertNull(CartEntity.getCartByItemId(101));
        assertText("0", row(veg, 0), R.id.total_items_fab);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Items of types 0 and 1 split into veg and non-veg tabs; coffees and drinks (2, 3) make one list. */
    @Test
    public void tabsOrOneListByItemType() {
        shopReady();
        // This category has exactly one veg and one non-veg item, one in each tab.
        FoodItemsActivity a = items(3, 31);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tabs).getVisibility());
        RecyclerView veg = a.findViewById(R.id.veg_rv), nonVeg = a.findViewById(R.id.non_veg_rv);
        assertEquals(1, veg.getAdapter().getItemCount());
        assertText("Mushroom Biryani", row(veg, 0), R.id.food_item_name_tv);
        assertEquals(1, nonVeg.getAdapter().getItemCount());
        assertText("Chicken Biryani", row(nonVeg, 0), R.id.food_item_name_tv);
        a.onBackPressed();

        a = items(1, 13);
        // For the drinks category both the tabs and the ViewPager are hidden, leaving only
        // single_item_rv with its two items in order.
        assertEquals(View.GONE, a.findViewById(R.id.tabs).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.viewpager).getVisibility());
        RecyclerView one = list(a);
        assertEquals(R.id.single_item_rv, one.getId());
        assertEquals(2, one.getAdapter().getItemCount());
        assertText("Lime Soda", row(one, 0), R.id.food_item_name_tv);
        assertText("Masala Chai", row(one, 1), R.id.food_item_name_tv);
    }

    /** A category answered with status 1 and no items shows one empty list. */
    @Test
    public void noItemsShowAnEmptyList() throws IOException {
        shopReady();
        // From here every request is answered with status 1 and an empty items array: a success
        // with nothing in it.
        answerAll(200, "{\"status\":1,\"message\":\"\",\"items\":[]}");
        FoodItemsActivity a = start(FoodItemsActivity.class, intent(FoodItemsActivity.class).putExtra("restaurantId", 1L).putExtra("categoryId", 11));
        untilAnswered();
        // An empty success still gives single_item_rv an adapter, with zero rows.
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.single_item_rv)).getAdapter().getItemCount());
    }

    /** A category the server has no items for shows the server's message. */
    @Test
    public void emptyCategoryShowsServerMessage() {
        shopReady();
        // Category 99 has no items: the server's message appears in a dialog and no food item is
        // saved.
        start(FoodItemsActivity.class, intent(FoodItemsActivity.class).putExtra("restaurantId", 1L).putExtra("categoryId", 99));
        assertEquals("No items in this category", dialogMessage());
        assertTrue(FoodItemEntity.getAllFoodItems().isEmpty());
    }
}

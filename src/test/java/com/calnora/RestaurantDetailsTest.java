/*
 * Opens RestaurantActivity for restaurants saved by restaurantsSaved and checks its content and
 * actions. It checks the name, the star count, and a description that the expand button shows and
 * hides. Menu rows start FoodItemsActivity with the row's category id and name, and the details
 * area starts the reviews screen. The heart flips the stored favourite flag, and the cart bar is
 * fed from CartEntity rows. details returns once the menu has rows, next pops and checks each
 * started intent, and cart writes rows straight to the database around pause, resume or recreate.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.CartEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.fooditems.FoodItemsActivity;
import com.calnora.ratting_review.RattingsReviewActivity;
import com.calnora.restaurantdetails.RestaurantActivity;
import com.hedgehog.ratingbar.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** A restaurant's details screen the reviews link; its heart, menu and cart bar. */
public class RestaurantDetailsTest extends Browsing {

    /** The details screen of a locally stored restaurant, once its menu has arrived. */
    private static ActivityController<RestaurantActivity> details(long restaurantId) {
        // The id goes in as a long extra, the same type getLongExtra reads back from the reviews
        // and cart intents checked below.
        Intent intent = new Intent().putExtra("restaurantId", restaurantId);
        ActivityController<RestaurantActivity> controller = Robolectric.buildActivity(RestaurantActivity.class, intent).setup();
        // A non-empty menu list marks the point where the menu reply has been shown, which is
        // where every test here starts.
        until(() -> count((RecyclerView) controller.get().findViewById(R.id.menu_items_rv)) > 0);
        return controller;
    }

    private static Intent next(RestaurantActivity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls check
        // successive starts.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void showsTheRestaurantItsMenuAndReviewsLink() {
        restaurantsSaved();
        RestaurantActivity activity = details(1).get();
        assertEquals("Green Leaf", text(activity.getWindow().getDecorView(), R.id.restaurant_name_tv));
        assertEquals(4, stars((RatingBar) activity.findViewById(R.id.restaurant_rb)));
        View description = activity.findViewById(R.id.restaurant_desp_tv);
        assertEquals("Pure vegetarian North Indian kitchen.", text(activity.getWindow().getDecorView(), R.id.restaurant_desp_tv));
        // The description is collapsed when the screen opens.
        assertEquals(View.GONE, description.getVisibility());
        activity.findViewById(R.id.expand_fab).performClick();
        // idleFor advances the main looper by 400 ms, so delayed work started by the tap has run
        // before visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, description.getVisibility());
        activity.findViewById(R.id.expand_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, description.getVisibility());

        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.menu_items_rv);
        // Three categories are listed; the second row is tapped below and carries category id 12.
        assertEquals(3, count(menu));
        assertEquals("Starters", text(row(menu, 0), R.id.menu_item_name_tv));
        row(menu, 1).performClick();
        Intent items = next(activity, FoodItemsActivity.class);
        assertEquals(12, items.getIntExtra("categoryId", 0));
        assertEquals("Main Course", items.getStringExtra("menuItemName"));

        // The details area opens the reviews mode for the same restaurant id.
        activity.findViewById(R.id.restaurant_details_ll).performClick();
        Intent reviews = next(activity, RattingsReviewActivity.class);
        assertEquals("reviews", reviews.getStringExtra("type"));
        assertEquals(1, reviews.getLongExtra("restaurantId", 0));
    }

    @Test
    public void heartTogglesTheFavourite() {
        restaurantsSaved();
        RestaurantActivity activity = details(2).get();
        View heart = activity.findViewById(R.id.restaurant_fav_fab);
        // Restaurant 2 starts as not a favourite, so the heart is not red.
        assertEquals(false, redHeart(heart));
        heart.performClick();
        // The flag is read from the database, so the check covers the stored value and not only
        // the icon; it goes to 1 on the first tap and back to 0 on the second.
        until(() -> RestaurantEntity.getRestaurantDetailsById(2).getFavouriteStatus() == 1);
        assertEquals(true, redHeart(heart));
        heart.performClick();
        until(() -> RestaurantEntity.getRestaurantDetailsById(2).getFavouriteStatus() == 0);
        assertEquals(false, redHeart(heart));
    }

    @Test
    public void cartBarShowsThisRestaurantsCart() {
        restaurantsSaved();
        // Carts for two different restaurants are stored before the screen opens.
        cart(1, 101, 2, 180);
        cart(2, 201, 1, 240);
        ActivityController<RestaurantActivity> controller = details(1);
        RestaurantActivity activity = controller.get();
        // opening a restaurant starts its cart afresh; other restaurants' carts stay
        assertEquals(0, CartEntity.getCartByRestaurantId(1).size());
        assertEquals(1, CartEntity.getCartByRestaurantId(2).size());
        View bar = activity.findViewById(R.id.cart_holder_cl);
        // The cart of this restaurant is empty after opening, so the bar is hidden.
        assertEquals(View.GONE, bar.getVisibility());
        // Rows are written while the screen is paused; the bar shows them after resume without any
        // other refresh.
        controller.pause();
        cart(1, 101, 2, 180);
        cart(1, 105, 1, 40);
        controller.resume();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The count is the number of rows, 2, not the 3 units; the price is 2 × 180 + 1 × 40 =
        // 400, shown as a double with one decimal.
        assertEquals("2", text(activity.getWindow().getDecorView(), R.id.cart_count));
        assertEquals("Rs. 400.0", text(activity.getWindow().getDecorView(), R.id.cart_price_tv));
        activity.findViewById(R.id.cart_fab).performClick();
        // The cart button passes this restaurant's id on to the cart screen.
        assertEquals(1, next(activity, CartAndCheckoutActivity.class).getLongExtra("restaurantId", 0));
    }

    /** A rotation keeps the cart built on this screen. */
    @Test
    public void rotationKeepsTheCart() {
        restaurantsSaved();
        ActivityController<RestaurantActivity> controller = details(1);
        cart(1, 101, 2, 180);
        // recreate destroys the activity and builds a new one, as a rotation does; the row is
        // still there afterwards, so recreation does not clear the cart the way a first opening
        // does.
        controller.recreate();
        assertEquals(1, CartEntity.getCartByRestaurantId(1).size());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.cart_holder_cl).getVisibility());
    }

    /**
     * Stores one cart row directly; price is per unit, since the bar's total multiplies it by
     * quantity.
     */
    private static void cart(long restaurantId, int itemId, int quantity, double price) {
        CartEntity entity = new CartEntity();
        entity.setRestaurantID(restaurantId);
        entity.setItemID(itemId);
        entity.setQuantity(quantity);
        entity.setPrice(price);
        entity.save();
    }
}

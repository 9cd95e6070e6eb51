/*
 * Checks the cart's arithmetic and quantity rules with prices that can be traced by hand: item 101
 * (Paneer Tikka) costs 180 and item 102 costs 120, both from restaurant 1, and item 201 of
 * restaurant 2 costs 240. The tests fill the cart through the ShopBase helpers, then press the +
 * and − buttons on cart rows or on the food list. After each step they read the shown total and
 * the stored CartEntity quantities. The first test also shows that delivery type and comments are
 * stored on CalnoRa once checkout is opened.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calnora.application.CalnoRa;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.CartEntity;
import com.calnora.fooditems.FoodItemsActivity;

import org.junit.Test;

/** The cart after serviceCharge.php: rows, quantities, + / -, delivery type and comments. */
public class CartTest extends ShopBase {

    @Test
    public void cartShowsRowsAndKeepsDeliveryChoice() {
        shopReady();
        addToCart(1, 11, 0, 2);
        addToCart(1, 11, 1, 1);
        CartAndCheckoutActivity a = cart(1);
        assertEquals("Cart", a.getTitle().toString());
        View root = a.getWindow().getDecorView();
        // Total 480 comes from 2 × 180 for item 101 plus 1 × 120 for item 102.
        assertText("Rs. 480.0", root, R.id.cart_price_tv);
        RecyclerView rv = cartView(a).findViewById(R.id.cart_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        assertText("Paneer Tikka", row(rv, 0), R.id.food_item_name_tv);
        assertText("2", row(rv, 0), R.id.total_items_tv);
        // The row shows the unit price, 180, not 2 × 180.
        assertText("Rs. 180.0", row(rv, 0), R.id.food_item_price_tv);

        tap(rv, 1, R.id.add_item_fab);
        assertEquals(2, CartEntity.getCartByItemId(102).getQuantity());
        assertText("2", row(rv, 1), R.id.total_items_tv);
        // Pressing + on item 102 gives 2 × 120 = 240, and 360 + 240 = 600.
        assertText("Rs. 600.0", root, R.id.cart_price_tv);
        tap(rv, 0, R.id.remove_item_fab);
        assertEquals(1, CartEntity.getCartByItemId(101).getQuantity());
        // Pressing − on item 101 gives 180 + 240 = 420.
        assertText("Rs. 420.0", root, R.id.cart_price_tv);

        ((EditText) cartView(a).findViewById(R.id.comments_et)).setText("Ring the bell");
        View checkout = checkout(a, 1);
        assertEquals("Checkout", a.getTitle().toString());
        // Opening checkout with choice 1 leaves delivery type 2 stored, and the typed comment is
        // copied into CalnoRa as well.
        assertEquals(2, CalnoRa.mInstance.getDeliveryType());
        assertEquals("Ring the bell", CalnoRa.mInstance.getComments());
        // With this delivery type the cash-on-delivery card is hidden.
        assertEquals(View.GONE, checkout.findViewById(R.id.cod_cv).getVisibility());
    }

    /** Same item twice is one row; minus to zero removes it; another restaurant's rows stay apart. */
    @Test
    public void cartQuantityRules() {
        shopReady();
        FoodItemsActivity items = items(1, 11);
        RecyclerView rv = list(items);
        tap(rv, 0, R.id.add_item_fab);
        tap(rv, 0, R.id.add_item_fab);
        assertEquals(2, CartEntity.getCartByItemId(101).getQuantity());
        // Adding the same item twice raises one row's quantity instead of storing a second row.
        assertEquals(1, CartEntity.getCartByRestaurantId(1).size());
        // The badge counts rows (1), not units (2), while the price reads 2 × 180 = 360.
        assertText("1", items.getWindow().getDecorView(), R.id.cart_count);
        assertText("Rs. 360.0", items.getWindow().getDecorView(), R.id.cart_price_tv);
        items.onBackPressed();

        addToCart(2, 21, 0, 1);
        FoodItemsActivity other = items(2, 21);
        assertText("1", other.getWindow().getDecorView(), R.id.cart_count);
        // The other restaurant's screen shows only its own row: one row at 240.
        assertText("Rs. 240.0", other.getWindow().getDecorView(), R.id.cart_price_tv);
        other.onBackPressed();

        CartAndCheckoutActivity a = cart(1);
        RecyclerView cart = cartView(a).findViewById(R.id.cart_rv);
        // Restaurant 1's cart still lists only its own row.
        assertEquals(1, cart.getAdapter().getItemCount());
        assertText("Rs. 360.0", a.getWindow().getDecorView(), R.id.cart_price_tv);
        tap(cart, 0, R.id.remove_item_fab);
        // Two presses of − take the quantity from 2 to 0, which deletes the row rather than
        // keeping it at zero.
        tap(cart, 0, R.id.remove_item_fab);
        assertNull(CartEntity.getCartByItemId(101));
        assertEquals(View.GONE, cart.getVisibility());
        assertEquals(View.GONE, cartView(a).findViewById(R.id.check_out_rl).getVisibility());
        // Once the cart is empty, the list and the checkout bar are hidden and the total shows 0.
        assertText("Rs. 0.0", a.getWindow().getDecorView(), R.id.cart_price_tv);
        // Restaurant 2's row is untouched by emptying restaurant 1's cart.
        assertEquals(1, CartEntity.getCartByItemId(201).getQuantity());
    }
}

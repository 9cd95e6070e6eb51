/*
 * Checks checkout charges, which address checkout uses, and placing a cash order on the backend.
 * Each test fills the cart with the ShopBase helpers and opens checkout with a delivery choice.
 * The tests then read the charge, address and payment views and either tap the cash button or
 * check which screen it starts. Item 101 costs 180, and every amount below is traced from that
 * price.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.calnora.addressbook.AddressBookActivity;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.OrdersEntity;
import com.calnora.orders.OrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Checkout charges, the default address, a cash order placed on the server, then the orders screen. */
public class CheckoutTest extends ShopBase {

    @Test
    public void cashOrderIsPlaced() {
        shopReady();
        addToCart(1, 11, 0, 1);
        CartAndCheckoutActivity a = cart(1);
        View v = checkout(a, 0);
        assertText("Rs. 20", v, R.id.tax_tv);
        assertText("Rs. 25", v, R.id.minorder_fee_tv);
        assertText("Rs.30.0", v, R.id.delivery_fee_tv);
        // The total is 180 + tax 20 + minimum-order fee 25 + delivery fee 30 = 255.
        assertText("Rs. 255.0", v, R.id.total_tv);
        assertText("12 MG Road, Bengaluru 560001\nPh.no: 9876543210", v, R.id.address_tv);
        assertText("Ravi", v, R.id.name_tv);

        v.findViewById(R.id.cod_rl).performClick();
        Intent orders = next(a);
        assertEquals(OrdersActivity.class.getName(), orders.getComponent().getClassName());
        // The orders screen is started with the new order's id in the "orderIdToPass" extra.
        int orderId = orders.getIntExtra("orderIdToPass", 0);
        // The backend holds the placed order with status 1.
        assertEquals(1, server.orderStatus(orderId));
        assertEquals("Your order has been placed", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The order is also stored locally as active, with restaurant 1's name and the same total
        // of 255.
        OrdersEntity saved = OrdersEntity.getAllActiveOrders().get(0);
        assertEquals(orderId, saved.getOrderID());
        assertEquals("Green Leaf", saved.getRestaurantName());
        assertEquals(255.0, saved.getOrderAmount(), 0);
    }

    /** The minimum-order fee only below the restaurant's minimum; the delivery fee (and cash) only for door delivery. */
    @Test
    public void checkoutCharges() {
        shopReady();
        addToCart(1, 11, 0, 2);
        View v = checkout(cart(1), 0);
        // Two items come to 360, which is not below the minimum, so no fee applies: 360 + 20 + 30
        // = 410.
        assertText("Rs. 0.0", v, R.id.minorder_fee_tv);
        assertText("Rs.30.0", v, R.id.delivery_fee_tv);
        assertText("Rs. 410.0", v, R.id.total_tv);
        assertEquals(View.VISIBLE, v.findViewById(R.id.cod_cv).getVisibility());

        addToCart(3, 32, 1, 1);
        v = checkout(cart(3), 1);
        assertText("Rs. 25", v, R.id.minorder_fee_tv);
        // Choice 1 charges no delivery fee and hides cash on delivery.
        assertText("Rs.  0.0", v, R.id.delivery_fee_tv);
        assertText("Rs. 135.0", v, R.id.total_tv);
        assertEquals(View.GONE, v.findViewById(R.id.cod_cv).getVisibility());
    }

    /** Before an address is picked, checkout uses the default (latest) address, whatever its id. */
    @Test
    public void defaultAddressIsUsedBeforeOneIsPicked() {
        shopReady();
        // The seeded address id 1 is removed so that only the new address with id 7 is stored.
        AddressEntity.deleteAddress(1);
        AddressEntity address = new AddressEntity();
        address.setAddressID(7);
        address.setAddress("5 Park Street, Kolkata");
        address.setMobileNumber("9123456780");
        address.save();
        addToCart(1, 11, 0, 1);
        View v = checkout(cart(1), 0);
        assertText("5 Park Street, Kolkata\nPh.no: 9123456780", v, R.id.address_tv);
        // An address is found despite its id not being 1, so the add-address prompt stays hidden.
        assertEquals(View.GONE, v.findViewById(R.id.add_address_tv).getVisibility());
    }

    /** With no address stored, ordering opens the address book to pick one and sends nothing. */
    @Test
    public void noAddressOpensAddressBook() {
        shopReady();
        AddressEntity.deleteAddress(1);
        addToCart(1, 11, 0, 1);
        CartAndCheckoutActivity a = cart(1);
        View v = checkout(a, 0);
        // With no address stored, checkout shows the add-address prompt.
        assertEquals(View.VISIBLE, v.findViewById(R.id.add_address_tv).getVisibility());
        v.findViewById(R.id.cod_rl).performClick();
        Intent book = next(a);
        assertEquals(AddressBookActivity.class.getName(), book.getComponent().getClassName());
        // The address book is opened in its pick mode.
        assertEquals("pickDefaultAddress", book.getStringExtra("type"));
        // No order reaches the server: status 1000 stays -1, unlike the 1 a placed order reads.
        assertEquals(-1, server.orderStatus(1000));
    }
}

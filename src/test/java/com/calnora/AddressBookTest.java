/*
 * Checks the address book screen against the test backend, both on screen and in the stored
 * AddressEntity rows. It covers the list of the one seeded address, adding, editing and deleting
 * through the form fragment, and tapping a row, which ends the screen only when checkout opened it
 * to pick an address. Each test calls shopReady and then starts the activity. The private helpers
 * find the list by id and the form by its fragment tag, type into the form, and wait on the main
 * looper, because replies arrive on OkHttp threads and are handled there.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.calnora.addressbook.AddressBookActivity;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.AddressEntity;
import com.calnora.orders.OrdersActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Address book list, add, edit, delete, and the picked default that checkout uses. */
public class AddressBookTest extends ShopBase {

    @Test
    public void addEditDeleteAndPickDefaultForCheckout() {
        shopReady();
        AddressBookActivity b = start(AddressBookActivity.class, intent(AddressBookActivity.class));
        assertEquals("Address book", b.getTitle().toString());
        // The seeded book holds one address, id 1 at "12 MG Road, Bengaluru 560001", which the
        // delete steps below refer to.
        assertEquals(1, list(b).getAdapter().getItemCount());

        b.findViewById(R.id.add_address_fab).performClick();
        fill(b, "5 Park Street, Kolkata", "9123456780");
        // list(b) is null-checked before its adapter is read, and the wait lasts until the add
        // reply has been handled and the list shows two rows.
        until(() -> list(b) != null && list(b).getAdapter().getItemCount() == 2);
        // The first address the backend adds reads back locally under id 1000.
        assertEquals("5 Park Street, Kolkata", AddressEntity.getAddressById(1000).getAddress());

        // The row is found by its text, so the test does not rely on where the adapter places the
        // new address among the two.
        tap(list(b), at(b, "5 Park Street, Kolkata"), R.id.edit_add_fab);
        assertEquals("Edit address", b.getTitle().toString());
        // The edit form reuses the add form's fragment tag, so form(b) finds it and it opens
        // filled with the stored address.
        assertText("5 Park Street, Kolkata", form(b), R.id.address_et);
        fill(b, "7 Park Street, Kolkata", "9123456780");
        // The edit counts as done only once its success toast is the latest one shown.
        until(() -> "Address updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("7 Park Street, Kolkata", AddressEntity.getAddressById(1000).getAddress());

        tap(list(b), at(b, "12 MG Road, Bengaluru 560001"), R.id.delete_add_fab);
        until(() -> AddressEntity.getAddressById(1) == null);
        assertEquals(1, list(b).getAdapter().getItemCount());
        // In the plain address book, tapping a row does not close the screen; compare the pick
        // mode below.
        tap(list(b), 0, R.id.address_rl);
        assertFalse(b.isFinishing());

        addToCart(1, 11, 0, 2);
        CartAndCheckoutActivity a = cart(1);
        View v = checkout(a, 0);
        assertText("7 Park Street, Kolkata\nPh.no: 9123456780", v, R.id.address_tv);
        v.findViewById(R.id.address_ll).performClick();
        AddressBookActivity pick = start(AddressBookActivity.class, next(a));
        tap(list(pick), 0, R.id.address_rl);
        assertTrue(pick.isFinishing());
        v.findViewById(R.id.cod_rl).performClick();
        // The cash order shown on the orders screen carries the edited address, the only one left.
        View order = OrdersTest.details(start(OrdersActivity.class, next(a)));
        assertText("7 Park Street, Kolkata", order, R.id.address_tv);
    }

    /** Two deletes tapped before the first reply: each reply removes its own address. */
    @Test
    public void twoQuickDeletesRemoveTheirOwnRows() {
        shopReady();
        AddressBookActivity b = start(AddressBookActivity.class, intent(AddressBookActivity.class));
        b.findViewById(R.id.add_address_fab).performClick();
        fill(b, "5 Park Street, Kolkata", "9123456780");
        until(() -> list(b) != null && list(b).getAdapter().getItemCount() == 2);
        // Both delete buttons are tapped before either reply is handled, so each reply must find
        // its own address rather than a row position that the first removal shifted.
        row(list(b), 0).findViewById(R.id.delete_add_fab).performClick();
        row(list(b), 1).findViewById(R.id.delete_add_fab).performClick();
        untilAnswered();
        // Neither address survives, so neither reply removed the other's row in place of its own.
        assertTrue(AddressEntity.getAllAddress().isEmpty());
    }

    /** Delete, add and edit answered with an error status keep the book as it was. */
    @Test
    public void errorStatusesKeepTheBook() throws IOException {
        shopReady();
        AddressBookActivity b = start(AddressBookActivity.class, intent(AddressBookActivity.class));
        // From here every request goes to a server of the test's own that answers 503.
        answerAll(503, "Service unavailable");
        tap(list(b), 0, R.id.delete_add_fab);
        untilAnswered();
        b.findViewById(R.id.add_address_fab).performClick();
        fill(b, "5 Park Street, Kolkata", "9123456780");
        untilAnswered();
        // The failed add leaves the form open under its "Add address" title.
        assertEquals("Add address", b.getTitle().toString());
        b.onBackPressed();
        // After going back, the wait lasts until the list has its adapter again before the edit
        // row is tapped.
        until(() -> list(b) != null && list(b).getAdapter() != null);
        tap(list(b), 0, R.id.edit_add_fab);
        fill(b, "7 Park Street, Kolkata", "9123456780");
        untilAnswered();
        // The progress dialog shown for the edit is closed even though the reply was an error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, AddressEntity.getAllAddress().size());
        // The seeded address keeps its id and text through the failed delete, add and edit.
        assertEquals("12 MG Road, Bengaluru 560001", AddressEntity.getAddressById(1).getAddress());
    }

    /** The form asks for an address and a 10-digit number before sending anything. */
    @Test
    public void formChecksAddressAndNumber() {
        shopReady();
        AddressBookActivity b = start(AddressBookActivity.class, intent(AddressBookActivity.class));
        b.findViewById(R.id.add_address_fab).performClick();
        // An address of only a space is rejected.
        fill(b, " ", "9123456780");
        assertEquals(b.getString(R.string.error_address), ((TextInputLayout) form(b).findViewById(R.id.address_til)).getError());
        // A six-digit number fails the ten-digit check.
        fill(b, "5 Park Street, Kolkata", "912345");
        assertEquals(b.getString(R.string.error_phone_number), ((TextInputLayout) form(b).findViewById(R.id.phone_number_til)).getError());
        // Both checks fail before anything is sent: the form stays open and the book still holds
        // one address.
        assertEquals("Add address", b.getTitle().toString());
        assertEquals(1, AddressEntity.getAllAddress().size());
    }

    private static RecyclerView list(AddressBookActivity b) {
        return b.findViewById(R.id.address_rl);
    }

    private static View form(AddressBookActivity b) {
        // The fragment is looked up again on every poll because it is added asynchronously and its
        // view may not exist yet.
        until(() -> fragment(b, R.string.add_address) != null && fragment(b, R.string.add_address).getView() != null);
        return fragment(b, R.string.add_address).getView();
    }

    /** Types into the add / edit form and taps its save button. */
    private static void fill(AddressBookActivity b, String address, String number) {
        View f = form(b);
        ((EditText) f.findViewById(R.id.address_et)).setText(address);
        ((EditText) f.findViewById(R.id.phone_number_et)).setText(number);
        f.findViewById(R.id.add_address_fab).performClick();
        // A condition that is already true makes until() idle the main looper exactly once, which
        // handles whatever the save click posted.
        until(() -> true);
    }

    /** Position of the row showing this address. */
    private static int at(AddressBookActivity b, String address) {
        for (int i = 0; i < list(b).getAdapter().getItemCount(); i++)
            if (text(row(list(b), i), R.id.address_tv).equals(address)) return i;
        // Reaching the end without a matching row fails the test and names the missing address.
        throw new AssertionError("no row " + address);
    }
}

/*
 * Runs an online order from the cart through PaymentActivity to the payment library's
 * PaymentDetailsActivity and back, then checks what PaymentActivity does with each result.
 * payOnline stores the order id, the PaymentActivity and the intent that activity started in
 * fields. The two result tests pass results back through receiveResult using those fields. The
 * last test starts PaymentActivity alone with an amount the order checks refuse.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.onlinepayment.PaymentActivity;
import com.calnora.orders.OrdersActivity;
import com.instamojo.android.activities.PaymentDetailsActivity;
import com.instamojo.android.models.Order;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Online checkout -> PaymentActivity -> token -> order checks -> payment screen -> checkoutStatus. */
public class PaymentTest extends ShopBase {
    /**
     * Set by payOnline; the tests that call it read these fields afterwards.
     */
    private int orderId;
    private PaymentActivity payment;
    private Intent paymentScreen;

    /** Places an online order and waits until PaymentActivity has opened the payment screen. */
    private void payOnline() {
        shopReady();
        addToCart(1, 11, 0, 1);
        CartAndCheckoutActivity a = cart(1);
        checkout(a, 0).findViewById(R.id.online_payment_rl).performClick();
        Intent pay = next(a);
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The order is placed before any payment: its id comes from the extras, and the server
        // already records status 1 for it.
        orderId = (Integer) pay.getExtras().get("orderIdToPass");
        assertEquals(1, server.orderStatus(orderId));
        // The price, 255.0, must arrive as a Double extra.
        assertEquals(255.0, (Double) pay.getExtras().get("orderPrice"), 0);
        payment = start(PaymentActivity.class, pay);
        paymentScreen = next(payment);
        assertEquals(PaymentDetailsActivity.class.getName(), paymentScreen.getComponent().getClassName());
        // The transaction ID sent to the payment screen is the order id as text; the paid result
        // below sends it back.
        assertEquals(String.valueOf(orderId), ((Order) paymentScreen.getSerializableExtra("order")).getTransactionID());
    }

    @Test
    public void unpaidAnswerShowsServerMessage() {
        payOnline();
        // The billing screen is only created, never completed, and whatever result it holds then
        // is handed to PaymentActivity as the unpaid case.
        ShadowActivity billing = shadowOf(Robolectric.buildActivity(PaymentDetailsActivity.class, paymentScreen).create().get());
        shadowOf(payment).receiveResult(paymentScreen, billing.getResultCode(), billing.getResultIntent());
        assertEquals("Payment failed", dialogMessage());
        // An unpaid result shows the message in a dialog and starts no further screen.
        assertNull(shadowOf(payment).peekNextStartedActivity());
    }

    /** A paid result (made here: the billing stand-in never pays) shows the server's message and opens the order. */
    @Test
    public void paidResultOpensTheOrder() {
        payOnline();
        // The paid intent carries the library's order id, a transaction ID equal to the order id,
        // and a payment id.
        Intent paid = new Intent().putExtra("orderId", ((Order) paymentScreen.getSerializableExtra("order")).getId())
                .putExtra("transactionID", String.valueOf(orderId)).putExtra("paymentID", "MOJO5a06005J21512197");
        shadowOf(payment).receiveResult(paymentScreen, Activity.RESULT_OK, paid);
        Intent order = next(payment);
        assertEquals("Payment successful", ShadowToast.getTextOfLatestToast());
        assertEquals(OrdersActivity.class.getName(), order.getComponent().getClassName());
        // OrdersActivity gets the same order id, and PaymentActivity finishes.
        assertEquals(orderId, order.getExtras().get("orderIdToPass"));
        assertTrue(payment.isFinishing());

        // Opening that order shows the payment status row once the details have loaded.
        OrdersActivity details = start(OrdersActivity.class, order);
        TextView status = details.findViewById(R.id.payment_status_tv);
        until(() -> status.isShown());
        assertEquals("Payment successful", status.getText().toString());
    }

    /** An amount the order checks refuse stops before the payment screen, with the check's message. */
    @Test
    public void invalidAmountStopsBeforePaymentScreen() {
        signedIn();
        // Started directly with order 2 and 99.999, which has three decimal places.
        PaymentActivity p = start(PaymentActivity.class, intent(PaymentActivity.class)
                .putExtra("orderIdToPass", 2).putExtra("orderPrice", 99.999));
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Amount is invalid or has more than two decimal places", ShadowToast.getTextOfLatestToast());
        // The refusal leaves no payment screen started.
        assertNull(shadowOf(p).peekNextStartedActivity());
    }
}

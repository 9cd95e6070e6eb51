/*
 * Opens OrdersActivity for the signed-in user, reads its running and completed lists, then the
 * details fragment of one order. It checks texts, which parts are visible and the tint of the four
 * progress icons. The second test passes hand-built CompleteOrderDetailsDTO replies straight to
 * OrderDetailsFragment.returnResults, covering more order and payment statuses without a network
 * round trip. details waits until the fragment's view has been filled; icons turns the four icon
 * tints into a four-letter string.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calnora.dtos.CompleteOrderDetailsDTO;
import com.calnora.orders.OrderDetailsFragment;
import com.calnora.orders.OrdersActivity;
import com.calnora.ratting_review.RattingsReviewActivity;

import org.junit.Test;

import java.util.ArrayList;

import retrofit2.Response;

/** Running and completed orders (getOrders), one order's details (getOrderDetails). */
public class OrdersTest extends ShopBase {

    @Test
    public void orderListsAndDetails() {
        signedIn();
        OrdersActivity a = start(OrdersActivity.class, intent(OrdersActivity.class));
        // Both lists are filled from the reply, so counts are read only once both adapters exist.
        RecyclerView running = a.findViewById(R.id.active_orders_rv), done = a.findViewById(R.id.completed_orders_rv);
        until(() -> running.getAdapter() != null && done.getAdapter() != null);
        assertEquals(1, running.getAdapter().getItemCount());
        assertText("Grill House", row(running, 0), R.id.restaurant_name_tv);
        assertText("Rs. 600.0", row(running, 0), R.id.restaurant_price_tv);
        assertEquals(1, done.getAdapter().getItemCount());
        assertText("Green Leaf", row(done, 0), R.id.restaurant_name_tv);
        // With orders present, the heading shows and the empty-state image is hidden.
        assertEquals(View.VISIBLE, a.findViewById(R.id.heading_tv).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.default_image_rl).getVisibility());

        // Tapping the completed order opens its details fragment inside the same activity.
        row(done, 0).findViewById(R.id.details_holder_rl).performClick();
        View d = details(a);
        assertText("Your order number is CAL0001", d, R.id.order_id_tv);
        assertText("Cash on delivery", d, R.id.payment_type_tv);
        // A cash order has no payment status row.
        assertEquals(View.GONE, d.findViewById(R.id.payment_status_rl).getVisibility());
        assertText("Rs. 450.0", d, R.id.total_amount_tv);
        RecyclerView items = d.findViewById(R.id.items_rl);
        assertText("Paneer Tikka (1)", row(items, 0), R.id.food_item_name_tv);
        assertText("Rs. 180.0", row(items, 0), R.id.food_item_total_price_tv);
        // A completed order lights all four steps red, and the add-review card is shown.
        assertEquals("RRRR", icons(d));
        assertEquals(View.VISIBLE, d.findViewById(R.id.addreview_rl).getVisibility());
        d.findViewById(R.id.review_cv).performClick();
        Intent rate = next(a);
        assertEquals(RattingsReviewActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("rating", rate.getStringExtra("type"));
        // The rating screen gets type "rating" and order id 1 as an int extra.
        assertEquals(1, rate.getIntExtra("orderIdToPass", 0));
    }

    /** Status icons per order status, payment texts per payment status, and an order the server refuses. */
    @Test
    public void statusIconsAndPaymentTexts() {
        signedIn();
        // An orderIdToPass extra makes the activity open straight into that order's details.
        OrdersActivity a = start(OrdersActivity.class, intent(OrdersActivity.class).putExtra("orderIdToPass", 2));
        View d = details(a);
        // Order 2 lights only the first step. It was paid online, so the payment row shows, and it
        // has no review card.
        assertEquals("RGGG", icons(d));
        assertEquals(View.VISIBLE, d.findViewById(R.id.payment_status_rl).getVisibility());
        assertText("Payment successful", d, R.id.payment_status_tv);
        assertEquals(View.GONE, d.findViewById(R.id.review_cv).getVisibility());

        OrderDetailsFragment f = (OrderDetailsFragment) fragment(a, R.string.order_details_fragment);
        // Each case holds the order status, the online payment status, the expected icons and the
        // expected payment text. Statuses 0 and 2 light two steps, 4 lights three and 5 lights all
        // four. Payment status 1 reads as successful; 0 and 2 read as failed.
        String[][] cases = {{"2", "2", "RRGG", "Payment failed"}, {"4", "1", "RRRG", "Payment successful"},
                {"0", "0", "RRGG", "Payment failed"}, {"5", "1", "RRRR", "Payment successful"}};
        for (String[] c : cases) {
            CompleteOrderDetailsDTO reply = new CompleteOrderDetailsDTO();
            reply.setStatus(1);
            reply.setOrderStatus(Integer.parseInt(c[0]));
            reply.setOnlinePaymentStatus(c[1]);
            reply.setPaymentType("Online");
            reply.setOrderDetails(new ArrayList<>());
            // Each reply redraws the same view d, so icons(d) reads the new state.
            f.returnResults(true, Response.success(reply), "http://127.0.0.1/mobapp/user/getOrderDetails.php");
            // The order status is the assert message, so a failing case names itself.
            assertEquals(c[0], c[2], icons(d));
            assertText(c[3], d, R.id.payment_status_tv);
            if (c[0].equals("2")) assertText("Accepted", d, R.id.accepted_cancelled_tv);
            if (c[0].equals("0")) assertText("Cancelled", d, R.id.accepted_cancelled_tv);
        }

        // Order 999 is refused by the server; the details area shows the failure text instead.
        OrdersActivity unknown = start(OrdersActivity.class, intent(OrdersActivity.class).putExtra("orderIdToPass", 999));
        View u = unknown.findViewById(R.id.order_details_holder_fl);
        until(() -> text(u, R.id.order_details_thanks_tv).equals("Sorry, the order details could not be loaded"));
    }

    /** The details view once getOrderDetails has filled it. */
    static View details(OrdersActivity a) {
        // The view counts as filled only once order_id_tv holds an order number with CAL. The
        // fragment's view alone could exist before the reply has set any field.
        until(() -> fragment(a, R.string.order_details_fragment) != null && fragment(a, R.string.order_details_fragment).getView() != null
                && text(fragment(a, R.string.order_details_fragment).getView(), R.id.order_id_tv).contains("CAL"));
        return fragment(a, R.string.order_details_fragment).getView();
    }

    /** The four progress icons: R red, G grey, - no tint. */
    private static String icons(View d) {
        StringBuilder s = new StringBuilder();
        // The order fixes the letters: success, accepted, picked, then delivered.
        for (int id : new int[]{R.id.success_iv, R.id.accepted_iv, R.id.picked_iv, R.id.delivered_tv}) {
            PorterDuffColorFilter f = (PorterDuffColorFilter) ((ImageView) d.findViewById(id)).getColorFilter();
            // An icon with no color filter is read as colour 0.
            int c = f == null ? 0 : f.getColor();
            s.append(c == d.getContext().getColor(R.color.app_red) ? 'R' : c == d.getContext().getColor(R.color.Gray) ? 'G' : '-');
        }
        return s.toString();
    }
}

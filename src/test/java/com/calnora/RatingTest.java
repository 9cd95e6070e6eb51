/*
 * Covers the rating screen opened with type "rating" and an order id, and the order details screen
 * that shows the result. A submitted review finishes the rating screen with a thank-you toast. It
 * then shows on the order's details card with the fourth star filled and the fifth not, no
 * add-review area, and a review card that starts nothing when tapped. Server refusals show as a
 * dialog and keep the screen open. A reply that arrives after the screen is destroyed produces no
 * toast.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.calnora.orders.OrdersActivity;
import com.calnora.ratting_review.RattingsReviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** RatingsFragment (RattingsReviewActivity type "rating", as the order's review card opens it) -> addReview.php. */
public class RatingTest extends ShopBase {

    @Test
    public void reviewReachesTheServer() {
        signedIn();
        RattingsReviewActivity a = rate(1);
        assertEquals("Add review", a.getTitle().toString());
        // restaurant_rb holds one child view per star; clicking the child at index 3 picks the
        // fourth star, which the details card shows below.
        View form = fragment(a, R.string.ratings_fragment).getView();
        ((ViewGroup) form.findViewById(R.id.restaurant_rb)).getChildAt(3).performClick();
        ((EditText) form.findViewById(R.id.review_et)).setText("Lovely paneer");
        form.findViewById(R.id.submit_review_fab).performClick();
        // The rating screen finishing is what marks the review as accepted.
        until(() -> a.isFinishing());
        assertEquals("Thank you for your review", ShadowToast.getTextOfLatestToast());

        // The order details are opened with the same orderIdToPass extra that the rating screen
        // took.
        OrdersActivity orders = start(OrdersActivity.class, intent(OrdersActivity.class).putExtra("orderIdToPass", 1));
        View d = OrdersTest.details(orders);
        assertEquals(View.VISIBLE, d.findViewById(R.id.show_ratting_rl).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.addreview_rl).getVisibility());
        assertText("Lovely paneer", d, R.id.reivew_tv);
        ViewGroup stars = d.findViewById(R.id.restaurant_rb);
        // Star images are compared by identity: the first star's drawable is the filled one, the
        // fourth shares it and the fifth does not.
        Drawable full = ((ImageView) stars.getChildAt(0)).getDrawable();
        assertSame(full, ((ImageView) stars.getChildAt(3)).getDrawable());
        assertNotSame(full, ((ImageView) stars.getChildAt(4)).getDrawable());
        // Once a review exists, tapping its card starts no activity.
        d.findViewById(R.id.review_cv).performClick();
        assertNull(shadowOf(orders).peekNextStartedActivity());
    }

    /** The server's refusals (order not delivered, already reviewed) show its message and keep the form open. */
    @Test
    public void refusalsShowServerMessage() {
        signedIn();
        RattingsReviewActivity a = rate(2);
        // Nothing is filled in before this submit; the dialog read next carries the refusal for
        // order 2.
        fragment(a, R.string.ratings_fragment).getView().findViewById(R.id.submit_review_fab).performClick();
        assertEquals("Only delivered orders can be reviewed", dialogMessage());
        assertFalse(a.isFinishing());

        // The submit button is found from the activity's view tree. The first submit for order 1
        // succeeds, so the second one is the repeat the server refuses.
        rate(1).findViewById(R.id.submit_review_fab).performClick();
        until(() -> "Thank you for your review".equals(ShadowToast.getTextOfLatestToast()));
        rate(1).findViewById(R.id.submit_review_fab).performClick();
        until(() -> "This order has already been reviewed".equals(dialogMessage()));
    }

    /** A reply that comes after the user has left the rating screen is dropped. */
    @Test
    public void replyAfterLeavingIsDropped() {
        signedIn();
        // A controller is used instead of start so the test can drive the lifecycle through
        // destroy.
        ActivityController<RattingsReviewActivity> screen = Robolectric.buildActivity(RattingsReviewActivity.class,
                intent(RattingsReviewActivity.class).putExtra("type", "rating").putExtra("orderIdToPass", 1)).setup();
        fragment(screen.get(), R.string.ratings_fragment).getView().findViewById(R.id.submit_review_fab).performClick();
        // The screen is destroyed right after the submit, before the reply is awaited below.
        screen.pause().stop().destroy();
        untilAnswered();
        // No toast at all means the late reply was not acted on.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static RattingsReviewActivity rate(int orderId) {
        return start(RattingsReviewActivity.class, intent(RattingsReviewActivity.class)
                .putExtra("type", "rating").putExtra("orderIdToPass", orderId));
    }
}

/*
 * Opens the reviews mode of RattingsReviewActivity for restaurant 2. It checks that the title is
 * the restaurant's name from the local store, and that the list shows the single review the server
 * returns with its author, text and five stars.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnora.ratting_review.RattingsReviewActivity;
import com.hedgehog.ratingbar.RatingBar;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A restaurant's reviews (RattingsReviewActivity type "reviews" -> ReviewFragment -> getReviews.php). */
public class ReviewsTest extends Browsing {

    @Test
    public void listsTheRestaurantsReviews() {
        restaurantsSaved();
        Intent intent = new Intent().putExtra("restaurantId", 2L).putExtra("type", "reviews");
        RattingsReviewActivity activity = Robolectric.buildActivity(RattingsReviewActivity.class, intent).setup().get();
        assertEquals("Grill House", activity.getTitle().toString());
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.reviews_rv);
        // Exactly one row must be present before it is read.
        until(() -> count(rv) == 1);
        View review = row(rv, 0);
        assertEquals("Anita S", text(review, R.id.username_tv));
        assertEquals("Best kebabs in town.", text(review, R.id.reivew_tv));
        assertEquals(5, stars((RatingBar) review.findViewById(R.id.user_rb)));
    }
}

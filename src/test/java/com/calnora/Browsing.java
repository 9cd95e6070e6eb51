package com.calnora;

import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnora.application.CalnoRa;
import com.calnora.entities.RestaurantEntity;
import com.calnora.home.ParentActivity;
import com.hedgehog.ratingbar.RatingBar;

import org.robolectric.Robolectric;

/** Shared steps of the browsing tests (home, search, filter, favourites, details, reviews, push). */
abstract class Browsing extends AppTest {

    /** Home for the signed-in seeded user, once its restaurant list has arrived. */
    protected static ParentActivity home() {
        signedIn();
        return opened();
    }

    /** Home opened by a user already signed in, once its restaurant list has arrived. */
    protected static ParentActivity opened() {
        ParentActivity home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        until(() -> count(list(home)) == 3);
        return home;
    }

    /** The home screen's restaurant list (RestaurantFragment, found by its tag). */
    protected static RecyclerView list(ParentActivity home) {
        View view = home.getSupportFragmentManager()
                .findFragmentByTag(home.getString(R.string.restaurant_fragment)).getView();
        return (RecyclerView) view.findViewById(R.id.restaurant_rv);
    }

    /** Stores the backend's restaurants locally, as a push refresh does (no screen). */
    protected static void restaurantsSaved() {
        signedIn();
        CalnoRa.mInstance.getAllRestaurants(null);
        until(() -> RestaurantEntity.getAllRestaurants().size() == 3);
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    /** Lays the list out and returns the view of one row. */
    protected static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The heart of a favourite is drawn untinted; others are greyed by a colour filter. */
    protected static boolean redHeart(View heart) {
        return ((ImageView) heart).getDrawable().getColorFilter() == null;
    }

    /** Stars drawn like the first one: the filled ones when the rating is 1..4. */
    protected static int stars(RatingBar bar) {
        int n = 0;
        while (n < bar.getChildCount() && ((ImageView) bar.getChildAt(n)).getDrawable()
                == ((ImageView) bar.getChildAt(0)).getDrawable()) n++;
        return n;
    }
}

/*
 * Hosts either a restaurant's review list or the form to rate an order in the same container,
 * chosen by the "type" extra. "reviews" with a non-zero restaurantId shows ReviewFragment, titled
 * with that restaurant's stored name. "rating" with a non-zero orderIdToPass shows
 * RatingsFragment. Any other type, or an id of 0, leaves the container empty. Back and the Up
 * arrow both just finish the activity.
 */
package com.calnora.ratting_review;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.calnora.R;
import com.calnora.entities.RestaurantEntity;
import com.percolate.caffeine.ViewUtils;

public class RattingsReviewActivity extends AppCompatActivity {


    Toolbar cart_tb;

    private static final String TAG = "RattingsReviewActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rattings_review);

         init();
    }

    private void init() {
        cart_tb               = ViewUtils.findViewById(this, R.id.cart_tb);
        setSupportActionBar(cart_tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Log.e(TAG, "init: "+getIntent().getStringExtra("type") );
        // TextUtils.equals accepts null, so a missing type falls through both branches.
        if (TextUtils.equals("reviews",getIntent().getStringExtra("type")))
        {
            setReviewFragment();

        }else if (TextUtils.equals("rating",getIntent().getStringExtra("type")))
        {
            setRatingFragment();
        }

    }

    private void setRatingFragment() {
        int orderIdToPass = getIntent().getIntExtra("orderIdToPass", 0);
        Log.e(TAG, "setRatingFragment: "+orderIdToPass );
        // 0 is the default when the extra is missing, so it stands for no order.
        if (orderIdToPass != 0) {
            setTitle(getString(R.string.add_review));
            RatingsFragment fragment = new RatingsFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("orderIdToPass", orderIdToPass);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, getString(R.string.ratings_fragment))
                    .commit();
        }
    }

    private void setReviewFragment() {
        long restaurantId = getIntent().getLongExtra("restaurantId",0);
        if (restaurantId != 0) {
            // Reads the restaurant from the local database; its name becomes the title.
            RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(restaurantId);
            setTitle(entity.getRestaurantName());
            ReviewFragment fragment = new ReviewFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("restaurantId", restaurantId);
            fragment.setArguments(bundle);
            // Both fragments are added under the same ratings_fragment tag.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, getString(R.string.ratings_fragment))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes this screen and returns to whatever started it, without the title check that
        // OrdersActivity does.
        finish();
    }
}

/*
 * Activity that builds SearchRestaurantFragment from the itemId and type extras it was launched
 * with and places it under a fixed tag. The fragment's rows call back into the public methods here
 * to toggle a favourite, open restaurant details or open reviews, each passing the restaurant id.
 */
package com.calnora.searchresults;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.ratting_review.RattingsReviewActivity;
import com.calnora.restaurantdetails.RestaurantActivity;
import com.percolate.caffeine.ViewUtils;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

/**
 * Hosts SearchRestaurantFragment, which shows the restaurant picked in search (type 1) or the
 * restaurants serving the picked item (type 0), and offers the calls its list rows make.
 */
public class SearchResultsActivity extends AppCompatActivity {

    /**
     * Sent along with favourite updates so the app can tell which screen started them.
     */
    private static final String TAG = SearchResultsActivity.class.getSimpleName();
    Toolbar search_tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        init();
    }

    private void init() {
        search_tb = ViewUtils.findViewById(this, R.id.search_tb);
        setSupportActionBar(search_tb);
        // Shows the Up arrow, whose tap arrives below as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.search_results));
        setSearchResults();
    }

    private void setSearchResults() {
        Bundle bundle = new Bundle();
        // Absent extras default to 0, so a launch without "type" is handled as type 0.
        bundle.putInt("itemId", getIntent().getIntExtra("itemId", 0));
        bundle.putInt("type", getIntent().getIntExtra("type", 0));
        SearchRestaurantFragment fragment = new SearchRestaurantFragment();
        fragment.setArguments(bundle);
        // RestCalls finds the fragment by this tag to deliver favourite replies.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, getString(R.string.search_restaurant_fragment)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up closes this screen and returns to whatever launched it, rather than opening a
                // fixed parent screen.
                finish();
                break;
        }
        // super is still called after finish, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with CalligraphyContextWrapper before the activity uses it, so
        // views inflated here are created through that wrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    public void updateFavStatus(long restaurantId, int position) {
        // Hands the restaurant id and row position to the app object, together with this activity
        // and TAG; the update itself happens there.
        CalnoRa.mInstance.updateFavStatus(this, restaurantId, TAG, position);
    }

    public void gotoRestaurantDetails(long restaurantId) {
        Intent intent = new Intent(this, RestaurantActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        startActivity(intent);
    }

    public void gotoReviews(long restaurantId) {
        Intent intent = new Intent(this, RattingsReviewActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        // The "type" extra here is the string "reviews", unlike the int "type" this activity reads
        // itself.
        intent.putExtra("type", "reviews");
        startActivity(intent);
    }
}

/*
 * Hosts the favourites screen: a toolbar with an up button and one FavRestaurantFragment placed in
 * the fragment container. Its public methods forward a favourite toggle to the application's
 * shared instance, along with this class's tag and the row position. They also open the restaurant
 * details or reviews screens, passing the restaurant id as an extra.
 */
package com.calnora.favourites;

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

public class FavouritesActivity extends AppCompatActivity {

    private static final String TAG = FavouritesActivity.class.getSimpleName();
    Toolbar cart_tb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        init();
    }

    private void init() {
        cart_tb = ViewUtils.findViewById(this, R.id.cart_tb);

        setSupportActionBar(cart_tb);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is expected
        // to return it here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setFavRestaurantFragment();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen; the item is still passed on to super.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setFavRestaurantFragment() {
        setTitle(getString(R.string.action_fav));
        // Runs on every onCreate, including re-creation after a configuration change, so a new
        // fragment replaces any restored one; the title string doubles as the fragment tag.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new FavRestaurantFragment(), getString(R.string.action_fav)).commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        // Wraps the base context with the font library's wrapper before the activity uses it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Sends the row position along with the request; FavRestaurantFragment.returnResults later
     * reads a position from the reply to remove that row.
     */
    public void updateFavStatus(long restaurantId,int position) {
        CalnoRa.mInstance.updateFavStatus(this,restaurantId,TAG,position);

    }
    public void gotoRestaurantDetails(long restaurantId) {
        Intent intent = new Intent(this,RestaurantActivity.class);
        intent.putExtra("restaurantId",restaurantId);
        startActivity(intent);
    }
    public void gotoReviews(long restaurantId) {
        Intent intent = new Intent(this,RattingsReviewActivity.class);
        intent.putExtra("restaurantId",restaurantId);
        // The "type" extra set to "reviews" goes with the restaurant id to the ratings screen.
        intent.putExtra("type","reviews");
        startActivity(intent);
    }


}

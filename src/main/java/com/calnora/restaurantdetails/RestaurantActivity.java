/*
 * Shows one restaurant, chosen by an id in the launching intent, with its details, favourite
 * button, menu fragment and a cart summary. On create, setDetails loads the RestaurantEntity from
 * local storage and fills the views, then the menu fragment is given the same id. Each onResume
 * recomputes the row count and total from this restaurant's CartEntity rows. Taps pass through
 * onClick to reviews, the favourite request, the description toggle or the cart screen. A
 * favourite reply arrives in returnResults, which saves the new status and swaps the button icon.
 * Leaving with cart rows asks for confirmation and clears the cart on OK.
 */
package com.calnora.restaurantdetails;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.dtos.FavResponseDTO;
import com.calnora.entities.CartEntity;
import com.calnora.entities.FoodItemEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.ratting_review.RattingsReviewActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.hedgehog.ratingbar.RatingBar;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

/**
 * RestCallBacks lets network replies come back through returnResults, which tells them apart by
 * URL.
 */
public class RestaurantActivity extends AppCompatActivity implements View.OnClickListener, RestCallBacks {
    private static final String TAG = RestaurantActivity.class.getSimpleName();
    private Toolbar global_tb;
    private ImageView restaurant_iv;
    private CoordinatorLayout cart_holder_cl;
    private TextView restaurant_desp_tv;

    private LinearLayout restaurant_details_ll;
    private TextView restaurant_name_tv;

    private ImageView restaurant_logo_iv;
    private RatingBar restaurant_rb;
    private FloatingActionButton restaurant_fav_fab;
    private FloatingActionButton expand_fab;
    private FloatingActionButton cart_fab;
    private TextView cart_count;
    private TextView cart_price_tv;
    /**
     * Number of cart rows, not the sum of their quantities, as of the last onResume; onBackPressed
     * decides from it.
     */
    private int count;
    /**
     * Read from the intent in setDetails; 0 when the extra is absent.
     */
    private long restaurantId;
    /**
     * Local row for restaurantId, loaded once in setDetails and read by the getters below.
     */
    private RestaurantEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant);
        init();
        // Opening this screen always discards this restaurant's earlier cart rows and every
        // FoodItemEntity. A screen recreated with its saved state (a rotation) keeps them.
        if (savedInstanceState == null)
            clearCart();

    }

    /**
     * Order matters. setDetails reads restaurantId from the intent, and both setMenuFragment and
     * clearCart (called after init) use it, so calling them earlier would use 0.
     */
    private void init() {
        global_tb = ViewUtils.findViewById(this, R.id.cart_tb);
        cart_price_tv = ViewUtils.findViewById(this, R.id.cart_price_tv);
        restaurant_iv = ViewUtils.findViewById(this, R.id.restaurant_iv);
        restaurant_logo_iv = ViewUtils.findViewById(this, R.id.restaurant_logo_iv);
        restaurant_desp_tv = ViewUtils.findViewById(this, R.id.restaurant_desp_tv);
        restaurant_name_tv = ViewUtils.findViewById(this, R.id.restaurant_name_tv);
        restaurant_rb = ViewUtils.findViewById(this, R.id.restaurant_rb);

        restaurant_fav_fab = ViewUtils.findViewById(this, R.id.restaurant_fav_fab);
        expand_fab = ViewUtils.findViewById(this, R.id.expand_fab);
        cart_fab = ViewUtils.findViewById(this, R.id.cart_fab);
        cart_count = ViewUtils.findViewById(this, R.id.cart_count);
        cart_holder_cl = ViewUtils.findViewById(this, R.id.cart_holder_cl);

        restaurant_details_ll = ViewUtils.findViewById(this, R.id.restaurant_details_ll);


        // The cart views start hidden; updateCart in onResume shows them once this restaurant has
        // cart rows.
        cart_holder_cl.setVisibility(View.GONE);
        cart_price_tv.setVisibility(View.GONE);
        restaurant_rb.setmClickable(false);

        expand_fab.setOnClickListener(this);
        cart_fab.setOnClickListener(this);
        restaurant_fav_fab.setOnClickListener(this);
        restaurant_details_ll.setOnClickListener(this);
        setSupportActionBar(global_tb);


        setDetails();
        setMenuFragment();
    }

    /**
     * Runs on every onCreate, including a recreation, so a new fragment replaces whatever the
     * fragment manager restored in fragment_container. The fragment receives the id only through
     * its arguments bundle.
     */
    private void setMenuFragment() {
        RestaurantMenuFragment fragment = new RestaurantMenuFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("restaurantId", restaurantId);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, getString(R.string.restaurant_details_fragment))
                .commit();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.restaurant_details_ll:
                gotoReviews();
                break;
            case R.id.restaurant_fav_fab:
                updateFavStatus();
                break;
            case R.id.expand_fab:
                toggleDesp();
                break;
            case R.id.cart_fab:
                gotoCart();
                break;
        }
    }

    public void updateFavStatus() {
        // Nothing changes here directly: the icon and stored status change only when returnResults
        // gets a successful reply whose URL contains the addFavouriteRestaurant path.
        CalnoRa.mInstance.updateFavStatus(this, restaurantId, TAG, 0);
    }

    /**
     * Chooses by current visibility. hideDesp keeps the view VISIBLE until its fade ends, so a tap
     * during that fade runs hideDesp again instead of showing the text.
     */
    private void toggleDesp() {
        if (restaurant_desp_tv.getVisibility() == View.VISIBLE) {
            hideDesp();
        } else {
            showDesp();
        }

    }

    @Override
    public void onBackPressed() {
        // With any rows in this restaurant's cart, leaving needs confirmation because OK clears
        // the cart.
        if (count > 0) {
            cartClearWarningDialog();
        } else {
            finish();
        }
    }

    private void clearCart() {
        CartEntity.deleteCartByRestaurantId(restaurantId);
        FoodItemEntity.deleteAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the cart screen shows any changes made there.
        updateCart();
    }

    private void cartClearWarningDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.warning_cart_clear));
        alertDialogBuilder.setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearCart();
                finish();
            }
        });

        // Cancel does nothing itself; the dialog closes on the button press, and the user stays
        // here with the cart kept.
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialogBuilder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow takes the same path as back, including the cart warning;
                // super is still called afterwards and its result returned.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDesp() {
        restaurant_desp_tv.animate()
                .alpha(1.0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The view is made visible at the start so the fade-in can be seen; the
                        // icon switches only when the fade finishes.
                        restaurant_desp_tv.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        expand_fab.setImageResource(R.drawable.ic_expand_less_24dp);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
    }

    private void hideDesp() {
        restaurant_desp_tv.animate()
                .alpha(0.0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The icon switches at once, but the view goes GONE only after the fade,
                        // so it keeps its space while fading out.
                        expand_fab.setImageResource(R.drawable.ic_expand_more_24dp);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        restaurant_desp_tv.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
    }

    private void setDetails() {
        restaurantId = getIntent().getLongExtra("restaurantId", 0);

        // Looked up in local storage, not over the network; the getters below all read this one
        // object.
        entity = RestaurantEntity.getRestaurantDetailsById(restaurantId);
        setTitle(entity.getRestaurantName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        restaurant_name_tv.setText(getRestaurantName());
        restaurant_desp_tv.setText(getRestaurantDesp());
        restaurant_rb.setStar(getRestaurantRating());

        Glide.with(this)
                .load(getRestaurantImage())
                .into(restaurant_iv);

        Glide.with(this)
                .load(getRestaurantLogo())
                .into(restaurant_logo_iv);

        // The description starts collapsed; expand_fab toggles it with the fades below.
        restaurant_desp_tv.setVisibility(View.GONE);

        // Only a status equal to Fav.fav (1) shows the plain icon. 0 and any other value show the
        // greyed one.
        if (entity.getFavouriteStatus() == RestStrings.Fav.notFav) {
            setNotFav(restaurant_fav_fab);
        } else if (entity.getFavouriteStatus() == RestStrings.Fav.fav) {
            setFav(restaurant_fav_fab);
        } else {
            setNotFav(restaurant_fav_fab);
        }
    }

    ///////////////////////////////////Declaration of Getters//////////////////////////////////

    private String getRestaurantName() {
        return entity.getRestaurantName();
    }

    private int getRestaurantRating() {
        return entity.getRestaurantRating();
    }

    private String getRestaurantImage() {
        return entity.getRestaurantImage();
    }

    private String getRestaurantLogo() {
        return entity.getRestaurantLogo();
    }

    private String getRestaurantDesp() {
        return entity.getDescription();
    }

    ///////////////////////////////////End of Getters//////////////////////////////////////////////

    private void updateCart() {
        // Counts rows, not items: two rows with quantities 3 and 1 give 2.
        count = CartEntity.getCartByRestaurantId(restaurantId).size();

        double price = 0.0;
        try {
            // Queries the cart a second time and adds quantity times unit price for each row. For
            // example, 2 x 50.0 + 1 x 30.0 = 130.0 is shown as the Rs string, a space and 130.0.
            // An exception stops the sum, and the total reached so far is still shown.
            for (CartEntity entity : CartEntity.getCartByRestaurantId(restaurantId)) {
                price = price + entity.getQuantity() * entity.getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cart_count.setText(String.valueOf(count));
        cart_price_tv.setText(getString(R.string.Rs) + " " + price);

        if (count > 0) {
            cart_holder_cl.setVisibility(View.VISIBLE);
            cart_price_tv.setVisibility(View.VISIBLE);
        } else {
            cart_holder_cl.setVisibility(View.GONE);
            cart_price_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context before any of the activity's own setup, so views inflated here
        // use the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    private void gotoCart() {
        Intent intent = new Intent(this, CartAndCheckoutActivity.class);
        // The cart screen gets the id under the same restaurantId key this screen reads.
        intent.putExtra("restaurantId", restaurantId);

        startActivity(intent);
    }

    private void gotoReviews() {
        Intent intent = new Intent(this, RattingsReviewActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        intent.putExtra("type", "reviews");
        startActivity(intent);
    }

    private void setNotFav(FloatingActionButton floatingActionButton) {
        Drawable myFabSrc = getResources().getDrawable(R.drawable.ic_favorite_24dp);
        // mutate gives this drawable its own state, so the MULTIPLY tint with black20 doesn't
        // carry over to other drawables loaded from ic_favorite_24dp, such as the one setFav
        // loads.
        myFabSrc.mutate().setColorFilter(getResources().getColor(R.color.black20), PorterDuff.Mode.MULTIPLY);
        floatingActionButton.setImageDrawable(myFabSrc);
    }

    private void setFav(FloatingActionButton floatingActionButton) {
        // Loads a fresh drawable with no filter; because setNotFav tinted only its own mutated
        // copy, this one shows the icon's own colours.
        Drawable myFabSrc = getResources().getDrawable(R.drawable.ic_favorite_24dp);
        floatingActionButton.setImageDrawable(myFabSrc);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (url.contains(RestStrings.Apis.addFavouriteRestaurant)) {
            FavResponseDTO responseDTO = ((Response<FavResponseDTO>) response).body();
            Log.e(TAG, "responseDTO Message : " + responseDTO.getMessage());

            // Only Defaults.success (1) leads to a change; any other status shows the server's
            // message in a dialog.
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                ToastUtils.quickToast(this, responseDTO.getMessage());

                // The direction is decided by exact text match with Fav.favAdded or
                // Fav.favRemoved. A success reply with any other message shows the toast but
                // changes neither the stored status nor the icon.
                if (TextUtils.equals(responseDTO.getMessage(), RestStrings.Fav.favAdded)) {
                    // The row is found by the restaurant id in the reply, not by restaurantId, and
                    // is then saved, so later reads of RestaurantEntity see the new status.
                    RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                    entity.setFavouriteStatus(RestStrings.Fav.fav);
                    entity.save();
                    setFav(restaurant_fav_fab);
                } else if (TextUtils.equals(responseDTO.getMessage(), RestStrings.Fav.favRemoved)) {
                    RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                    entity.setFavouriteStatus(RestStrings.Fav.notFav);
                    entity.save();
                    setNotFav(restaurant_fav_fab);
                }
            } else {
                AppUtils.showDialog(this,responseDTO.getMessage());
            }
        }
    }


}

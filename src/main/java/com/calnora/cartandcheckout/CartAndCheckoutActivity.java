/*
 * Runs the cart-and-checkout flow for one restaurant, whose id comes from the launching intent. On
 * creation it requests the service charges with itself as callback. Only a successful reply stores
 * the charge list, shows the cart total and puts the cart fragment in the container. The fragments
 * call back into this activity to change quantities, switch to checkout, open the address book and
 * send the order. CheckOutFragment reads the stored charge list. It is reached only from the cart
 * fragment, which appears only after that list is set.
 */
package com.calnora.cartandcheckout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.addressbook.AddressBookActivity;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.CheckOutDTO;
import com.calnora.dtos.ServiceChargeDetail;
import com.calnora.dtos.ServiceChargeResponseDTO;
import com.calnora.entities.CartEntity;
import com.calnora.entities.FoodItemEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

/**
 * Hosts the cart and checkout fragments of a restaurant order.
 */
public class CartAndCheckoutActivity extends AppCompatActivity implements View.OnClickListener, RestCallBacks {

    private Toolbar cart_tb;
    private long restaurantId;
    private TextView cart_price_tv;
    private static final String TAG = "CartAndCheckoutActivity";
    private List<ServiceChargeDetail> serviceChargeDetails;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_and_checkout);
        // Defaults to 0 when the extra is missing. Both fragments receive this id, and it selects
        // which cart rows are summed and listed.
        restaurantId = getIntent().getLongExtra("restaurantId", 0);
        init();
    }

    private void init() {
        cart_tb = ViewUtils.findViewById(this, R.id.cart_tb);
        cart_price_tv = ViewUtils.findViewById(this, R.id.cart_price_tv);
        setSupportActionBar(cart_tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Nothing is placed in the fragment container until this request returns to returnResults
        // with a success status. A failure status shows only a dialog.
        CalnoRa.mInstance.serviceCharge(this);
    }

    /**
     * Displays a fragments which contain the cart details.
     */
    private void setCartFragment() {
        setTitle(getString(R.string.cart_fragment));
        CartFragment fragment = new CartFragment();
        Bundle args = new Bundle();
        args.putLong("restaurantId", restaurantId);
        fragment.setArguments(args);
        // The fragment is tagged with the same string as the title. notifyCartAdapter finds it by
        // this tag, and onBackPressed compares the title to tell the two screens apart.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, getString(R.string.cart_fragment)).commit();
        // The running total is visible only with the cart, and setCheckOutFragment hides it again.
        cart_price_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Dispalys the checkout fragment which contain the checkout details.
     */
    public void setCheckOutFragment() {
        setTitle(getString(R.string.checkout_fragment));
        CheckOutFragment fragment = new CheckOutFragment();
        Bundle args = new Bundle();
        args.putLong("restaurantId", restaurantId);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, getString(R.string.checkout_fragment)).commit();
        cart_price_tv.setVisibility(View.GONE);
    }


    /**
     * Sets the total price of the items added to cart.
     */
    private void setCartDetails() {
        List<CartEntity> entities = CartEntity.getCartByRestaurantId(restaurantId);
        // Sums quantity times unit price over this restaurant's rows. Two rows of 2×150.0 and
        // 1×80.0 give 380.0, shown after the currency string. If an exception interrupts the loop,
        // the partial sum reached so far is shown.
        double price = 0;
        try {
            for (CartEntity entity : entities) {
                price += entity.getQuantity() * entity.getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cart_price_tv.setText(getString(R.string.Rs) + " " + price);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // The home item is handled above, yet the superclass result is still returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The title is the only record of which fragment is shown. From checkout, back returns to
        // the cart; from the cart, it closes the activity.
        if (TextUtils.equals(getTitle(), getString(R.string.checkout_fragment))) {
            setCartFragment();
        } else {
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through the font library before the activity uses it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * Updates the cart entity when user increments or decrements the quantity of the items.
     *
     * @param cartEntity entity to update
     * @param action     to determine operation either add or remove . if its true add if false remove
     * @param position   position of the item being updated
     */
    public void updateCart(CartEntity cartEntity, Boolean action, int position) {
        // Looks the row up by item id alone, not by restaurant. The passed entity is used only
        // when no row exists yet.
        CartEntity currentEntity = CartEntity.getCartByItemId(cartEntity.getItemID());
        // Adding either bumps an existing row by one or saves the passed entity as a new row with
        // whatever quantity it carries.
        if (action) {
            if (currentEntity != null) {
                currentEntity.setQuantity(currentEntity.getQuantity() + 1);
                currentEntity.save();
            } else {
                cartEntity.save();
            }
        } else {
            if (currentEntity != null) {
                // A quantity of 1 or less removes the row, and the cart fragment is told to drop
                // the same list position. Position must be a valid index there.
                if (currentEntity.getQuantity() <= 1) {
                    currentEntity.delete();
                    notifyCartAdapter(position);
                    currentEntity.save();
                } else {
                    // Otherwise the count drops by one, for example 3 becomes 2.
                    currentEntity.setQuantity(currentEntity.getQuantity() - 1);
                    currentEntity.save();
                }
            }
        }
        // Copies the row's new quantity back onto the food item, or 0 once the row is gone, so its
        // added count matches the cart.
        FoodItemEntity item = FoodItemEntity.getFoodItem(cartEntity.getItemID());
        if (item != null) {
            CartEntity future = CartEntity.getCartByItemId(cartEntity.getItemID());
            if (future != null) {
                item.setItemsaddToCart(future.getQuantity());
            } else {
                item.setItemsaddToCart(0);
            }
            item.save();
        } else {
            FoodItemEntity.getAllNonVeg();
        }
        // Recomputes the total shown in the bar after every change.
        setCartDetails();
    }

    /**
     * Notify the cart adapter if an item is being removed from the cart.
     *
     * @param position of the item removed.
     */
    private void notifyCartAdapter(int position) {
        // The cast assumes the fragment under the cart tag is present; updateCart reaches here
        // only on removal, while the cart is on screen.
        CartFragment fragment = (CartFragment) AppUtils.getFragment(getString(R.string.cart_fragment), this);
        fragment.updateAdapter(position);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Display the address book , to choose an address.
     */
    public void gotoAddressBook() {
        Intent intent = new Intent(this, AddressBookActivity.class);
        // The address book opens in a picking mode. When it closes, CheckOutFragment.onResume
        // re-reads the stored "address_id".
        intent.putExtra("type", "pickDefaultAddress");
        startActivity(intent);
    }

    /**
     * Checkout api to place am order
     *
     * @param checkOutDTO object containing items to order
     */
    public void callCheckOutApi(CheckOutDTO checkOutDTO) {
        // The response comes back to this activity's returnResults, because this activity is
        // passed as the callback.
        CalnoRa.mInstance.checkOut(this, checkOutDTO);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (status) {
            // Replies are routed by URL substring, and any other URL or a failed status is ignored
            // here.
            if (url.contains("mobapp/user/serviceCharge.php")) {
                ServiceChargeResponseDTO responseDTO = (ServiceChargeResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // The charges must be stored before the cart fragment is shown, since checkout
                    // reads them through getServiceChargeDetails.
                    setServiceChargeDetails(responseDTO.getServiceChargeDetails());
                    setCartDetails();
                    setCartFragment();

                } else {
                    AppUtils.showDialog(this, responseDTO.getMessage());
                }
            }
        }
    }

    /**
     * Returns null until a successful service charge reply has arrived.
     */
    public List<ServiceChargeDetail> getServiceChargeDetails() {
        return serviceChargeDetails;
    }

    public void setServiceChargeDetails(List<ServiceChargeDetail> serviceChargeDetails) {
        this.serviceChargeDetails = serviceChargeDetails;
    }
}

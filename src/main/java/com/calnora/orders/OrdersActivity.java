/*
 * Shows orders either as running and completed lists or as one order's details, toggling two
 * containers and swapping fragments into them. onCreate picks the mode from the intent. With no
 * extras it shows both lists and asks the server for all orders; otherwise it opens the details of
 * orderIdToPass, and a JSON "message" extra with an orderID may then replace that with another
 * order. The server reply comes back through returnResults, which stores the orders locally and
 * makes both list fragments reload from the database. The toolbar title doubles as the mode flag
 * that onBackPressed reads.
 */
package com.calnora.orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.activeandroid.ActiveAndroid;
import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.OrdersResponseDTO;
import com.calnora.entities.OrdersEntity;
import com.calnora.home.ParentActivity;
import com.calnora.ratting_review.RattingsReviewActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

public class OrdersActivity extends AppCompatActivity implements RestCallBacks {

    private static final String TAG = "OrdersActivity";
    private Toolbar cart_tb;
    private LinearLayout frame_container_ll;
    private FrameLayout order_details_holder_fl;
    /**
     * Order id taken from the orderIdToPass extra; it is 0 when the extra is missing.
     */
    private int                orderId;
    /**
     * Placeholder shown until either list fragment finds at least one stored order and calls
     * hideDefaultContent.
     */
    private RelativeLayout  default_image_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders);

        // init must run first because it looks up the containers that gotoOrderDetailsFragment
        // toggles, and checkPendingIntentData depends on them.
        init();
        checkPendingIntentData();
    }

    private void init() {
        cart_tb               = ViewUtils.findViewById(this, R.id.cart_tb);
        order_details_holder_fl = ViewUtils.findViewById(this, R.id.order_details_holder_fl);
        frame_container_ll = ViewUtils.findViewById(this, R.id.frame_container_ll);
        default_image_rl    = ViewUtils.findViewById(this, R.id.default_image_rl);

        setSupportActionBar(cart_tb);
        // The Up arrow shown on the toolbar arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any extras at all select detail mode, even when only "message" is present; then
        // orderIdToPass reads as 0 and checkPendingIntentData may replace that screen right after.
        if (getIntent().getExtras() == null) {
            setTitle(getString(R.string.action_orders));
            setActiveOrders();
            setCompletedOrders();
            callOrdersApi();
        } else if (getIntent().getExtras() != null) {
            orderId = getIntent().getIntExtra("orderIdToPass", 0);
            gotoOrderDetailsFragment(orderId);
        }
    }


    /**
     * Example: extras holding only message {"orderID":"42"} first open details for order 0 in
     * init, then this replaces them with details for order 42 in the same container.
     */
    private void checkPendingIntentData() {
        if (getIntent().getStringExtra("message") != null) {
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("message"));
                String     orderId = jsonObject.optString("orderID", "0");
                // An orderID of "0", or none at all, means no particular order, and the screen
                // chosen in init() stays.
                if (!"0".equals(orderId))
                    gotoOrderDetailsFragment(Integer.parseInt(orderId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes this activity as the callback, so the reply arrives in returnResults.
     */
    private void callOrdersApi() {
        CalnoRa.mInstance.getAllOrders(OrdersActivity.this);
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
        /**
         * On back press - if any order details screen we shall move back to orders page
         * Else ParentActivity is started as a new task.
         */
        if (TextUtils.equals(getString(R.string.order_details_fragment), getTitle())) {
            setActiveOrders();
            setCompletedOrders();
        } else {
            Intent intent = new Intent(OrdersActivity.this, ParentActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the existing task before ParentActivity
            // starts, and finish closes this screen as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Called by both list fragments when they have data; nothing in this class makes the
     * placeholder visible again.
     */
    public void hideDefaultContent() {
        default_image_rl.setVisibility(View.GONE);
    }


    /**
     * Get the Response and save the data in local database.
     */
    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A failed call (status false) is ignored silently; otherwise the body is read as an
        // OrdersResponseDTO whatever the url.
        if (status) {
            OrdersResponseDTO responseDTO = (OrdersResponseDTO) ((Response) response).body();
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                // All saves go in one database transaction. setTransactionSuccessful before
                // endTransaction is what commits them; without it endTransaction would roll them
                // back.
                ActiveAndroid.beginTransaction();
                for (OrdersEntity entity : responseDTO.getOrdersEntities()) {
                    entity.save();
                }
                ActiveAndroid.setTransactionSuccessful();
                ActiveAndroid.endTransaction();
                refreshAdapter();
            } else {
                AppUtils.showDialog(OrdersActivity.this, responseDTO.getMessage());
            }
        }
    }


    public void callOrdersDetailsApi(int orderId) {
        Log.e(TAG, "callOrdersDetailsApi:orderId---> " + orderId);
        CalnoRa.mInstance.getOrderDetails(OrdersActivity.this, orderId);
    }


    /**
     * Will Launch the Active Orders Fragment
     */
    private void setActiveOrders() {
        setTitle(getString(R.string.action_orders));
        frame_container_ll.setVisibility(View.VISIBLE);
        order_details_holder_fl.setVisibility(View.GONE);
        // refreshAdapter later finds this fragment by its running_orders tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.active_order_holders, new RunningOrdersFragment(),
                        getString(R.string.running_orders))
                .commit();
    }


    /**
     * Will Launch the Completed Orders Fragment.
     */
    private void setCompletedOrders() {
        setTitle(getString(R.string.action_orders));
        frame_container_ll.setVisibility(View.VISIBLE);
        order_details_holder_fl.setVisibility(View.GONE);
        // refreshAdapter later finds this fragment by its completed_orders tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.completed_order_holders, new OrdersHistoryFragment(),
                        getString(R.string.completed_orders))
                .commit();
    }


    /**
     * Will Launch the Order Details Fragment Based on Order Id
     */
    public void gotoOrderDetailsFragment(int orderId) {
        // Hides the list container and shows the detail holder; setActiveOrders and
        // setCompletedOrders flip them back.
        frame_container_ll.setVisibility(View.GONE);
        order_details_holder_fl.setVisibility(View.VISIBLE);

        OrderDetailsFragment orderDetailsFragment = new OrderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("orderIdToPass", orderId);
        orderDetailsFragment.setArguments(bundle);
        // Setting this title is what tells onBackPressed that detail mode is showing.
        setTitle(getString(R.string.order_details_fragment));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.order_details_holder_fl, orderDetailsFragment,
                        getString(R.string.order_details_fragment))
                .commit();
    }


    /**
     * Method to refresh the running and completed order adapters
     */
    private void refreshAdapter() {
        // Looks up both fragments by the tags used in setActiveOrders and setCompletedOrders and
        // makes each rebuild its adapter from the database, so newly saved orders appear.
        RunningOrdersFragment runningOrdersFragment = (RunningOrdersFragment) AppUtils.getFragment(getString(R.string.running_orders), OrdersActivity.this);
        runningOrdersFragment.setActiveAdapter();

        OrdersHistoryFragment ordersHistoryFragment= (OrdersHistoryFragment) AppUtils.getFragment(getString(R.string.completed_orders), OrdersActivity.this);
        ordersHistoryFragment.setCompletedAdapter();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Every view inflated by this activity goes through the wrapped context.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * The type "rating" makes RattingsReviewActivity show the rating form for this order; an id of
     * 0 leaves its screen empty.
     */
    public void gotoReviews(int orderIdToPass) {
        Intent intent = new Intent(this,RattingsReviewActivity.class);
        intent.putExtra("orderIdToPass",orderIdToPass);
        intent.putExtra("type","rating");
        startActivity(intent);
    }
}

/*
 * Hosts the home screen: a toolbar with search and filter actions, a navigation drawer, a
 * featured-restaurants fragment and a restaurant list fragment, and offers those fragments methods
 * to call back into. onCreate wires the views and builds search suggestions from the locally
 * stored items and restaurants. It adds the featured fragment once, while onResume replaces the
 * list fragment each time the screen comes back. Choosing a suggestion or a drawer entry starts
 * the matching activity with its extras. Logout runs through a confirmation dialog and a REST call
 * that gets this activity as its RestCallBacks, and a chain of CountDownTimers pages the featured
 * fragment until the activity is destroyed.
 */
package com.calnora.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.adapter.ObjectAdapter;
import com.calnora.addressbook.AddressBookActivity;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.AutoCompleteDTO;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.entities.ItemsEntity;
import com.calnora.entities.RestaurantEntity;
import com.calnora.favourites.FavouritesActivity;
import com.calnora.orders.OrdersActivity;
import com.calnora.ratting_review.RattingsReviewActivity;
import com.calnora.rest.RestStrings;
import com.calnora.restaurantdetails.RestaurantActivity;
import com.calnora.searchresults.SearchResultsActivity;
import com.calnora.signup_signin.SplashScreen;
import com.calnora.userprofile.UserDetailsActivity;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

/**
 * Class Name : ParentActivity
 * Package name : com.calnora.home
 * <p>
 * <p>
 * <p>
 * To show parent UI
 */
public class ParentActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, RestCallBacks, View.OnClickListener {

    private static final String TAG = ParentActivity.class.getSimpleName();
    private NavigationView navigationView;
    private NestedScrollView scrollView;
    private Toolbar toolbar;
    /**
     * Set in onCreateOptionsMenu. showSearch and hideSearch use both menu items, so they depend on
     * the menu having been created.
     */
    private MenuItem searchItem;
    private MenuItem filterItem;
    private RelativeLayout search_view_rl;
    private AutoCompleteTextView search_auto_actv;
    private ImageView close_search_iv;
    private TextView not_found_tv;
    /** The running timer of the featured pager's pagination chain, cancelled in onDestroy. */
    private CountDownTimer paginationTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent);

        init();
    }

    /**
     * To initialize all necessities for this activity
     */
    public void init() {
        search_view_rl = ViewUtils.findViewById(this, R.id.search_view_rl);
        search_auto_actv = ViewUtils.findViewById(this, R.id.search_auto_actv);
        close_search_iv = ViewUtils.findViewById(this, R.id.close_search_iv);
        not_found_tv = ViewUtils.findViewById(this, R.id.not_found_tv);
        // Only the close icon uses this activity as its click listener, and onClick handles
        // nothing else.
        close_search_iv.setOnClickListener(this);
        // setSearchFilter uses search_auto_actv, so it must stay after the lookups above.
        setSearchFilter();
        initToolBar();
        initDrawerLayout();
        initNavigationView();
        // The featured fragment is added only here, once per activity instance, whereas the list
        // fragment is replaced on every resume.
        setFeaturedRestaurant();
        CalnoRa.mInstance.clearNotificationData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before any pagination chain was started.
        if (paginationTimer != null)
            paginationTimer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new RestaurantFragment is created on every resume and loads all stored restaurants, so
        // a filter applied earlier is dropped when the user comes back from another screen.
        setRestaurants();
        // Hides a soft keyboard left open, for example by the search field, when the screen comes
        // back.
        hideKeyBoard();
    }

    /**
     * To initialize Toolbar UI
     */
    private void initToolBar() {
        toolbar = ViewUtils.findViewById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getString(R.string.restaurants));
    }

    /**
     * To set DrawerLayout
     */
    private void initDrawerLayout() {
        DrawerLayout drawer = ViewUtils.findViewById(this, R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState aligns the toolbar's drawer icon with the drawer's current open or closed
        // state.
        toggle.syncState();
    }

    /**
     * To instantiate NavigationView
     */
    private void initNavigationView() {
        navigationView = ViewUtils.findViewById(this, R.id.nav_view);
        scrollView = ViewUtils.findViewById(this, R.id.scrollView);
        navigationView.setNavigationItemSelectedListener(this);
        navigationView.getHeaderView(0);

    }

    /**
     * To scroll to top of parent layout
     */
    public void scrollToTop() {
        scrollView.scrollTo(0, 0);
    }

    /**
     * To replace fragment containing Restaurants list
     */
    private void setRestaurants() {
        try {
            // Exceptions from the transaction are printed rather than thrown, so a failed replace
            // leaves the previous list in place.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container_fl, new RestaurantFragment(), getString(R.string.restaurant_fragment))
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To replace fragment containing Featured Restaurants
     */
    private void setFeaturedRestaurant() {
        try {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.featured_container_fl, new FeaturedRestaurantsFragment(), getString(R.string.featured_restaurant_fragment))
                    .commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only with the drawer closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                showSearch();
                break;
            case R.id.action_filter:
                showFilter();
                break;
        }
        // Handled items still fall through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * To show Filter dialog fragment allowing users to apply filters
     */
    private void showFilter() {
        FilterFragment filterFragment = new FilterFragment();
        filterFragment.show(getSupportFragmentManager(), getString(R.string.filter_fragment));
    }

    /**
     * To show search UI
     */
    private void showSearch() {
        // Both toolbar actions are hidden while the search bar is open, so neither can be pressed
        // until hideSearch restores them.
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        setNotFoundVisibility(false);
        search_view_rl.setVisibility(View.VISIBLE);
        search_auto_actv.setVisibility(View.VISIBLE);
        // Focus puts the cursor in the search field, ready for typing.
        search_auto_actv.requestFocus();
    }

    /**
     * To hide search UI
     */
    private void hideSearch() {
        // The keyboard is dismissed first, while the search field can still be the focused view
        // that hideKeyBoard looks up.
        hideKeyBoard();
        // Clearing the text means the next showSearch starts from an empty field.
        search_auto_actv.setText("");
        search_view_rl.setVisibility(View.GONE);
        search_auto_actv.setVisibility(View.GONE);
        setNotFoundVisibility(false);
        searchItem.setVisible(true);
        filterItem.setVisible(true);
        scrollToTop();
    }

    /**
     * To set Adapter to Search auto complete text view
     */
    public void setSearchFilter() {
        // Suggestions are a snapshot of the stored items and restaurants. RestaurantFragment calls
        // this again after saving fresh restaurants so that the suggestions include them.
        ObjectAdapter adapter = new ObjectAdapter(this, getAutoCompleteList());
        search_auto_actv.setAdapter(adapter);
        // Suggestions appear only once at least two characters have been typed.
        search_auto_actv.setThreshold(2);
    }

    /**
     * To implement action on selecting any item from auto complete list
     *
     * @param autoCompleteDTO DTO containing values for auto complete adapter
     */
    public void selectedItem(AutoCompleteDTO autoCompleteDTO) {
        Log.e(TAG, "selectedItem: " + autoCompleteDTO.getName());
        // Search is closed before leaving, so the screen is back in its normal state when the user
        // returns.
        hideSearch();
        Intent intent = new Intent(ParentActivity.this, SearchResultsActivity.class);
        // The type records whether itemId came from an item or a restaurant, as set in
        // getAutoCompleteList.
        intent.putExtra("type", autoCompleteDTO.getType());
        intent.putExtra("itemId", autoCompleteDTO.getItemID());
        startActivity(intent);
    }

    /**
     * To get all entities and add to list in order to send it to auto complete adapter
     *
     * @return list containing entities (Restaurants and items)
     */
    private List<AutoCompleteDTO> getAutoCompleteList() {
        List<ItemsEntity> itemsEntities = ItemsEntity.getAllItems();
        List<RestaurantEntity> restaurantEntities = RestaurantEntity.getAllRestaurants();
        List<AutoCompleteDTO> autoCompleteDTOs = new ArrayList<>();

        // Items come first and restaurants after them, each tagged with its search type. With 3
        // items and 2 restaurants the list holds 5 entries, with the items at positions 0 to 2.
        for (int i = 0; i < itemsEntities.size(); i++) {
            AutoCompleteDTO autoCompleteDTO = new AutoCompleteDTO();
            autoCompleteDTO.setItemID(itemsEntities.get(i).getItemID());
            autoCompleteDTO.setName(itemsEntities.get(i).getItemName());
            autoCompleteDTO.setType(AppStrings.itemType.searchByItem);
            autoCompleteDTOs.add(autoCompleteDTO);
        }
        for (int j = 0; j < restaurantEntities.size(); j++) {
            AutoCompleteDTO autoCompleteDTO = new AutoCompleteDTO();
            autoCompleteDTO.setName(restaurantEntities.get(j).getRestaurantName());
            // The restaurant id is a long and is cast to int here, which keeps only its low 32
            // bits.
            autoCompleteDTO.setItemID((int) restaurantEntities.get(j).getRestaurantID());
            autoCompleteDTO.setType(AppStrings.itemType.searchByRestaurant);
            autoCompleteDTOs.add(autoCompleteDTO);
        }
        return autoCompleteDTOs;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.parent, menu);
        // The action items are kept so that the search UI can hide and restore them.
        searchItem = menu.findItem(R.id.action_search);
        filterItem = menu.findItem(R.id.action_filter);
        return super.onCreateOptionsMenu(menu);
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Restaurants, FAQ and Contact us start nothing, so for them the drawer simply closes.
        if (id == R.id.nav_restaurant) {

        } else if (id == R.id.nav_orders) {
            gotoOrders();
        } else if (id == R.id.nav_fav) {
            gotoFavourites();
        } else if (id == R.id.nav_account) {
            gotoUserProfile();
        } else if (id == R.id.nav_address) {
            gotoAddressBook();
        } else if (id == R.id.nav_faq) {

        } else if (id == R.id.nav_contact_us) {

        } else if (id == R.id.nav_log_out) {
            logOutDialog();
        }
        // The drawer is closed for every selection, including logout while its dialog opens.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Returning true shows the item as selected in the drawer.
        return true;
    }

    /**
     * Called from FeatRestPagerFragment when its logo is tapped.
     */
    public void gotoRestaurantDetails(long restaurantId) {
        Intent intent = new Intent(this, RestaurantActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        startActivity(intent);
    }

    public void gotoReviews(long restaurantId) {
        Intent intent = new Intent(this, RattingsReviewActivity.class);
        intent.putExtra("restaurantId", restaurantId);
        // Unlike gotoRestaurantDetails, this adds a "type" extra with the value "reviews".
        intent.putExtra("type", "reviews");
        startActivity(intent);
    }

    /**
     * To show logout confirmation dialog
     */
    private void logOutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(getString(R.string.logout_message));
        alertDialogBuilder.setPositiveButton(getString(R.string.Ok),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Only the OK button logs out, and Cancel just dismisses the dialog.
                        logOutUser();
                    }

                });
        alertDialogBuilder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });


        alertDialogBuilder.show();

    }


    /**
     * To logout user
     */
    private void logOutUser() {
        // This activity is passed as the RestCallBacks, and returnResults acts on the logout URL's
        // response.
        CalnoRa.mInstance.logoutUser(this);
    }

    /**
     * To clear database and open splash screen
     */
    private void clearDBAndGotoSplash() {
        // Local databases are cleared before the splash screen starts. finish removes this
        // activity so that Back does not return to it.
        CalnoRa.mInstance.clearAllDbs();
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }


    /**
     * To update Favourite status
     */
    public void updateFavStatus(long restaurantId, int position) {
        // This activity and its TAG are passed along with the list position of the restaurant.
        CalnoRa.mInstance.updateFavStatus(this, restaurantId, TAG, position);
    }


    private void gotoFavourites() {
        Intent intent = new Intent(this, FavouritesActivity.class);
        startActivity(intent);
    }

    /**
     * To open user details activity
     */
    private void gotoUserProfile() {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        startActivity(intent);
    }

    /**
     * To open Address book activity
     */
    private void gotoAddressBook() {
        Intent intent = new Intent(this, AddressBookActivity.class);
        startActivity(intent);
    }

    private void gotoOrders() {
        Intent intent = new Intent(this, OrdersActivity.class);
        startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it is attached, so resources and inflation in this
        // activity go through CalligraphyContextWrapper.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // Failed calls are ignored, and only a URL containing the logout path is handled; other
        // responses delivered here are dropped.
        if (status) {
            if (url.contains("mobapp/user/logoutApi.php")) {
                GeneralResponseDTO logoutResponseDTO = ((Response<GeneralResponseDTO>) response).body();
                // On success the user is logged out locally. Otherwise the server's message is
                // shown in a dialog and the session stays.
                if (logoutResponseDTO.getStatus() == RestStrings.Defaults.success) {
                    clearDBAndGotoSplash();
                } else {
                    AppUtils.showDialog(this, logoutResponseDTO.getMessage());
                }
            }
        }
    }

    /**
     * To paginate Featured Restaurants Fragment
     */
    public void paginateFeaturedRestaurant() {
        // Each timer fires once after 5000 ms, and onFinish starts a fresh one. So the featured
        // pager advances every 5 seconds until onDestroy cancels the running timer. Ticks are
        // ignored. Every call to this method starts its own chain.
        paginationTimer = new CountDownTimer(5000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // navigateToNextPage catches its own exceptions, so a failure to page still lets
                // the next 5-second timer start and the chain keeps running.
                navigateToNextPage();
                // Reassigning paginationTimer keeps the field pointing at the live timer, which is
                // the one onDestroy cancels.
                paginateFeaturedRestaurant();
            }
        }.start();
    }

    /**
     * To move to next page in featured restaurants
     */
    private void navigateToNextPage() {
        try {
            // The fragment is found by the tag setFeaturedRestaurant gave it. A null result, when
            // it is not attached, skips the step.
            FeaturedRestaurantsFragment fragment = (FeaturedRestaurantsFragment) AppUtils.getFragment(getString(R.string.featured_restaurant_fragment), this);
            if (fragment != null) {
                fragment.gotoNextItem();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_search_iv:
                hideSearch();
                break;
        }
    }

    /**
     * To hide keyboard
     */
    private void hideKeyBoard() {
        View view = this.getCurrentFocus();
        // With nothing focused there is no window token to use, so nothing is hidden.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * To call apply filter method in Restaurant Fragment
     *
     * @param filter integer denoting which filter is applied
     */
    public void applyFilter(int filter) {
        ((RestaurantFragment) AppUtils.getFragment(getString(R.string.restaurant_fragment), this)).applyFilter(filter);
    }

    /**
     * @param action set Visibility to not found text view.
     */
    public void setNotFoundVisibility(boolean action) {
        // GONE is used rather than INVISIBLE, so the hidden text takes no layout space.
        if (action)
            not_found_tv.setVisibility(View.VISIBLE);
        else
            not_found_tv.setVisibility(View.GONE);
    }


}

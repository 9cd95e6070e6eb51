/*
 * Lists one menu category of a restaurant's food items and keeps a cart badge and total up to
 * date. onCreate reads the restaurant id, category id and title from the intent, then asks the
 * application instance to fetch the items. returnResults saves each item, together with its
 * current cart quantity, in one database transaction, then chooses veg/non-veg tabs or a single
 * list based on the first item's type. The fragments read their items from the local store, so
 * that store is the state shared between activity and pages. setCartCount edits cart rows and
 * updateCart recomputes the badge, while onRestart re-syncs quantities and rebuilds the visible
 * pages.
 */
package com.calnora.fooditems;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.calnora.R;
import com.calnora.adapter.FragmentViewPagerAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.dtos.ItemsResponseDTO;
import com.calnora.entities.CartEntity;
import com.calnora.entities.FoodItemEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

public class FoodItemsActivity extends AppCompatActivity implements RestCallBacks,View.OnClickListener {

    private static final String TAG = "FoodItemsActivity";
    private ViewPager viewPager;
    private FragmentViewPagerAdapter adapter;
    private FloatingActionButton cart_fab;
    private TabLayout tabLayout;
    private Toolbar toolbar_global;
    private TextView cart_count,cart_price_tv;
    private String title;
    /**
     * Both ids default to 0 when the intent lacks the extra.
     */
    private long restaurantID;
    private CoordinatorLayout cart_holder_cl;
    private FrameLayout fragment_container;
    private int categoryID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_items);

        restaurantID = getIntent().getLongExtra("restaurantId",0);
        categoryID = getIntent().getIntExtra("categoryId",0);
        title = getIntent().getStringExtra("menuItemName");
        init();
        // The fetch starts after init because its reply updates the views init looks up.
        CalnoRa.mInstance.getItems(this,restaurantID,categoryID);
    }

    private void init() {

        viewPager = ViewUtils.findViewById(this,R.id.viewpager);
        cart_fab = ViewUtils.findViewById(this,R.id.cart_fab);
        tabLayout = ViewUtils.findViewById(this,R.id.tabs);
        toolbar_global = ViewUtils.findViewById(this,R.id.toolbar);
        cart_count = ViewUtils.findViewById(this,R.id.cart_count);
        cart_holder_cl = ViewUtils.findViewById(this,R.id.cart_holder_cl);
        cart_price_tv = ViewUtils.findViewById(this,R.id.cart_price_tv);
        fragment_container = ViewUtils.findViewById(this,R.id.fragment_container);

        // The cart bar starts hidden; updateCart shows it once this restaurant has cart rows.
        cart_holder_cl.setVisibility(View.GONE);
        cart_price_tv.setVisibility(View.GONE);

        setSupportActionBar(toolbar_global);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(title);
        cart_fab.setOnClickListener(this);

    }

    /**
     * Veg goes in at page 0 and non-veg at page 1; refreshPages finds them by those positions.
     */
    private void setupViewPager(ViewPager viewPager) {
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new VegFragment(), getString(R.string.veg_fragment));
        adapter.addFragment(new NonVegFragment(), getString(R.string.non_veg_fragment));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Deletes every stored food item when leaving, so the next item load starts from an empty
        // table.
        FoodItemEntity.deleteAll();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes through onBackPressed so the same cleanup of stored items happens.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.d(TAG, "returnResults() called with: status = [" + status + "], response = [" + response + "], url = [" + url + "]");
        // Handles only a successful transport result for the item endpoint; other replies are
        // ignored.
        if(status && url.contains("/mobapp/user/getItemApi.php")){
            ItemsResponseDTO responseDTO = (ItemsResponseDTO) ((Response)response).body();
            if(responseDTO.getStatus()==RestStrings.Defaults.success){

                // Each item takes its quantity from the cart or 0 when absent; for example, a cart
                // row for the item with quantity 3 saves the item with 3. setTransactionSuccessful
                // must come before endTransaction or the batch is rolled back.
                ActiveAndroid.beginTransaction();
                for(FoodItemEntity entity : responseDTO.getFoodItemEntities()){
                    CartEntity currentEntity = CartEntity.getCartByItemId(entity.getItemID());
                    if(currentEntity != null){
                        entity.setItemsaddToCart(currentEntity.getQuantity());
                    }else {
                        entity.setItemsaddToCart(0);
                    }
                    entity.save();
                }
                ActiveAndroid.setTransactionSuccessful();
                ActiveAndroid.endTransaction();

                // The layout is chosen only after saving, because the fragments it creates load
                // their items from the store.
                setSingleFragmentOrViewPager(responseDTO.getFoodItemEntities());

            }else {
                AppUtils.showDialog(this,responseDTO.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the badge each time the screen returns, for example after the cart screen
        // changed quantities.
        updateCart();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // The cart may have changed on another screen, so every stored item's quantity is
        // re-synced the same way as in returnResults before the pages are rebuilt.
        ActiveAndroid.beginTransaction();
        List<FoodItemEntity> entities = FoodItemEntity.getAllFoodItems();
        for(FoodItemEntity entity : entities){
            CartEntity currentEntity = CartEntity.getCartByItemId(entity.getItemID());
            if(currentEntity != null){
                entity.setItemsaddToCart(currentEntity.getQuantity());
            }else {
                entity.setItemsaddToCart(0);
            }
            entity.save();
        }
        ActiveAndroid.setTransactionSuccessful();
        ActiveAndroid.endTransaction();

        refreshPages();
    }

    private void refreshPages() {

        // viewPager visibility tells which layout setSingleItemFragment or setViewPagerContent
        // left active.
        if(viewPager.getVisibility()== View.VISIBLE){
            // FragmentPagerAdapter tags its pages as "android:switcher:<pagerId>:<position>"
            VegFragment vegFragment = (VegFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
            NonVegFragment nonVegFragment = (NonVegFragment) getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewpager + ":1");
            // Pages not yet created by the adapter come back null and are skipped.
            if (vegFragment != null)
                vegFragment.refresh();
            if (nonVegFragment != null)
                nonVegFragment.refresh();
        }else {
            // Found by the same tag string setSingleItemFragment uses; there is no null check on
            // the result.
            SingleItemsFragment singleItemsFragment = (SingleItemsFragment) AppUtils.getFragment(getString(R.string.single_item_fragment),this);
            singleItemsFragment.refresh();
        }


    }

    private void setSingleFragmentOrViewPager(List<FoodItemEntity> foodItemEntityList) {

        // The first item's type decides the layout for the whole list. Types 0 and 1 give the
        // tabs; any other type, or no item at all, gives the single list.
        if(!foodItemEntityList.isEmpty() && (foodItemEntityList.get(0).getItemType() == AppStrings.itemType.veg || foodItemEntityList.get(0).getItemType() == AppStrings.itemType.nonVeg)){
            setViewPagerContent();

        }else {
            setSingleItemFragment();
        }
    }

    private void setViewPagerContent() {
        fragment_container.setVisibility(View.GONE);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.black50),getResources().getColor(R.color.black80));

    }

    private void setSingleItemFragment() {
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
        // The tag given here is the one refreshPages uses to find this fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new SingleItemsFragment(),getString(R.string.single_item_fragment)).commit();
    }

    /**
     * action true adds one of the item and false removes one. A new cart row starts at quantity 1
     * with this restaurant's id; removing from quantity 1 or less deletes the row, and removing an
     * item that has no row does nothing. For example, quantity 2 becomes 1 after one removal, and
     * a second removal deletes the row so the item shows 0.
     */
    public void setCartCount(FoodItemEntity item, Boolean action) {

        CartEntity currentEntity = CartEntity.getCartByItemId(item.getItemID());

        if(action){
            if(currentEntity==null){
                CartEntity entity = new CartEntity();
                entity.setItemID(item.getItemID());
                entity.setItemName(item.getItemName());
                entity.setPrice(item.getItemPrice());
                entity.setItemImage(item.getItemImage());
                entity.setQuantity(1);
                entity.setRestaurantID(restaurantID);
                entity.save();

            }else{
                currentEntity.setQuantity(currentEntity.getQuantity() + 1);
                currentEntity.save();
            }

        }else{
            if(currentEntity != null){
                if(currentEntity.getQuantity() <=1){
                    currentEntity.delete();
                }else {
                    currentEntity.setQuantity(currentEntity.getQuantity() - 1);
                    currentEntity.save();
                }

            }
        }
        // Re-reads the cart so the in-memory item shows its new count; the item itself is not
        // saved here.
        CartEntity future = CartEntity.getCartByItemId(item.getItemID());
        if(future != null){
            item.setItemsaddToCart(future.getQuantity());
        }else{
            item.setItemsaddToCart(0);
        }

        updateCart();
    }

    private void updateCart() {

        // count is the number of distinct cart rows for this restaurant, not the sum of
        // quantities: two of one dish plus one of another gives 2.
        int count = CartEntity.getCartByRestaurantId(restaurantID).size();
        double price = 0;
        try {
            for(CartEntity entity : CartEntity.getCartByRestaurantId(restaurantID)){
                // Sums quantity × price; for 2 × 120 and 1 × 80 the total is 320.0, printed as a
                // double after the currency string. If reading a row throws, the stack trace is
                // printed and the partial total is shown.
                price = price + entity.getQuantity() * entity.getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cart_count.setText(String.valueOf(count));
        cart_price_tv.setText(getString(R.string.Rs)+" "+price);

        // The cart bar and price are visible only while the restaurant has at least one cart row.
        if(count > 0){
            cart_holder_cl.setVisibility(View.VISIBLE);
            cart_price_tv.setVisibility(View.VISIBLE);
        }else{
            cart_holder_cl.setVisibility(View.GONE);
            cart_price_tv.setVisibility(View.GONE);
        }
    }

    private void gotoCart() {
        Intent intent = new Intent(this,CartAndCheckoutActivity.class);
        // The cart screen receives the same restaurant id, under the key "restaurantId".
        intent.putExtra("restaurantId",restaurantID);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // The cart button is the only view this listener is registered on.
            case R.id.cart_fab :
                gotoCart();
                break;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Lists the restaurant's cart rows and lets the user choose a delivery type and enter comments.
 * Spinner position p maps to delivery type p + 1. The first selection is taken from the type
 * stored app-wide on CalnoRa.mInstance. The checkout row writes the chosen type and comments back
 * to that shared state and asks the host activity to show the checkout fragment, which reads them.
 * The host calls updateAdapter after deleting a cart row, so this fragment drops the same position
 * from its list.
 */
package com.calnora.cartandcheckout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.calnora.R;
import com.calnora.adapter.CartAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.entities.CartEntity;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class CartFragment extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    private AppCompatSpinner delivery_type_sp;
    private EditText comments_et;
    /**
     * Holds until onItemSelected first runs, and is written to shared state only on the checkout
     * click.
     */
    private int deliveryType = AppStrings.deliveryTypes.doorDelivery;
    private RecyclerView cart_rv;
    private RelativeLayout check_out_rl;
    private long restaurantId;
    private static final String TAG = "CartFragment";
    CartAdapter adapter;
    List<CartEntity> cartEntities;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        // Set by the host activity in setCartFragment.
        restaurantId = getArguments().getLong("restaurantId");
        delivery_type_sp = ViewUtils.findViewById(view, R.id.delivery_type_sp);
        comments_et = ViewUtils.findViewById(view, R.id.comments_et);
        cart_rv = ViewUtils.findViewById(view, R.id.cart_rv);
        check_out_rl = ViewUtils.findViewById(view, R.id.check_out_rl);
        cart_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        setDeliveryTypes();
        setCartAdapter();
        check_out_rl.setOnClickListener(this);
        delivery_type_sp.setOnItemSelectedListener(this);
    }


    /**
     * Displays the type of delivery(pickup/delivery)
     */
    private void setDeliveryTypes() {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.delivery_types, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        delivery_type_sp.setAdapter(adapter);
        // Inverse of the position + 1 mapping: stored type 1 selects position 0. The stored type
        // must be at least 1 and within the array's length.
        delivery_type_sp.setSelection(CalnoRa.mInstance.getDeliveryType() - 1);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        delivery_type_sp.getItemAtPosition(position);
        // Position 1, for example, gives type 2.
        deliveryType = position + 1;
        Log.e(TAG, "onItemSelected: " + deliveryType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Adapter to display the list of items added to cart.
     */
    private void setCartAdapter() {
        // Loaded once here. Later removals are applied to this list through updateAdapter.
        cartEntities = CartEntity.getCartByRestaurantId(restaurantId);
        adapter = new CartAdapter(getActivity(), cartEntities);
        // Passing false asks RecyclerView not to remove and recycle the existing views while the
        // adapter is swapped in.
        cart_rv.swapAdapter(adapter, false);
    }


    /**
     * Updates the adapter.
     */
    public void updateAdapter(int position) {
        // Position must index this list; it is the same position the activity removed from the
        // database.
        cartEntities.remove(position);
        if (cartEntities.size() > 0) {
            cart_rv.setVisibility(View.VISIBLE);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward so their positions shift down.
            // Removing index 1 of 4 leaves 3 rows and refreshes range 1 with count 3.
            adapter.notifyItemRangeChanged(position, cartEntities.size());
            check_out_rl.setVisibility(View.VISIBLE);
        } else {
            // With no rows left, the list and the checkout button are both hidden.
            cart_rv.setAdapter(null);
            cart_rv.setVisibility(View.GONE);
            check_out_rl.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_out_rl:
                // Must be stored before the switch, because CheckOutFragment reads the delivery
                // type and comments from CalnoRa.mInstance.
                CalnoRa.mInstance.setDeliveryType(deliveryType);
                CalnoRa.mInstance.setComments(comments_et.getText().toString());
                ((CartAndCheckoutActivity) getActivity()).setCheckOutFragment();
                break;
        }
    }
}

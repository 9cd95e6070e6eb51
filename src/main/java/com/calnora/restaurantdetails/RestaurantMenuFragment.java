/*
 * Shows a restaurant's menu categories in a two-column grid and opens the item list for a chosen
 * category. When the view is created, init sets up the RecyclerView and asks CalnoRa.mInstance for
 * the menu of the restaurantId argument, with this fragment as the callback. A successful menu
 * response reaches returnResults, which installs a FoodMenuAdapter that is also handed this
 * fragment. gotoMenuItems reuses the stored restaurantId when it opens FoodItemsActivity.
 */
package com.calnora.restaurantdetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.FoodMenuAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.MenuDTO;
import com.calnora.dtos.MenuResponseDTO;
import com.calnora.fooditems.FoodItemsActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

public class RestaurantMenuFragment extends Fragment implements RestCallBacks {

    private static final String TAG = "RestaurantMenuFragment";
    private RecyclerView menu_items_rv;
    /**
     * Set in getMenu and read again by gotoMenuItems, so a category opened before getMenu runs
     * would carry 0.
     */
    private long restaurantId;

    public RestaurantMenuFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurant_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        menu_items_rv = ViewUtils.findViewById(view,R.id.menu_items_rv);
        menu_items_rv.setLayoutManager(AppUtils.getGridWithOutScroll(getActivity(),2));
        getMenu();
    }

    private void getMenu() {
        // The arguments must carry "restaurantId"; Bundle.getLong gives 0 when the key is absent.
        restaurantId = getArguments().getLong("restaurantId");
        CalnoRa.mInstance.getMenu(this,restaurantId);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (status) {
            // Only menu responses are handled; a failed status or any other url leaves the grid
            // without an adapter.
            if (url.contains("/mobapp/user/getMenuApi.php")) {
                MenuResponseDTO responseDTO = (MenuResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    setMenuAdapter(responseDTO.getMenuDTOs());
                }
            }
        }
    }

    private void setMenuAdapter(List<MenuDTO> dtoList) {
        Log.e(TAG, "setMenuAdapter: "+dtoList.size() );
        FoodMenuAdapter adapter = new FoodMenuAdapter(getActivity(),this,dtoList);
        // Passing false tells the RecyclerView not to remove and recycle its current views, so the
        // new adapter can reuse them.
        menu_items_rv.swapAdapter(adapter,false);
    }

    /**
     * Public so code holding this fragment can open a category; the restaurantId sent comes from
     * the earlier getMenu call.
     */
    public void gotoMenuItems(int categoryId, String itemName) {
        Intent intent = new Intent(getActivity(), FoodItemsActivity.class);
        intent.putExtra("restaurantId",restaurantId);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("menuItemName",itemName);
        startActivity(intent);
    }
}

/*
 * Shows the stored non-veg food items in a vertical list. init sets the layout manager and then
 * calls refresh, which reads the items again and binds a new adapter, or hides the list when there
 * are none. refresh is public so the hosting activity can rebuild the page after cart quantities
 * change.
 */
package com.calnora.fooditems;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.FoodItemAdapter;
import com.calnora.entities.FoodItemEntity;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class NonVegFragment extends Fragment{

    RecyclerView non_veg_rv;

    public NonVegFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_veg, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs after super and fills the page on first display.
        init(view);

    }

    private void init(View view) {
        non_veg_rv = ViewUtils.findViewById(view,R.id.non_veg_rv);

        non_veg_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs init to have run first, since it uses non_veg_rv; each call builds a new adapter from
     * a fresh read.
     */
    public void refresh() {
        List<FoodItemEntity> foodItemEntities = FoodItemEntity.getAllNonVeg();
        if(foodItemEntities.size() == 0){
            // An empty result hides the list but keeps its space, and leaves any earlier adapter
            // attached.
            non_veg_rv.setVisibility(View.INVISIBLE);
        }else{
            non_veg_rv.setVisibility(View.VISIBLE);
            FoodItemAdapter adapter = new FoodItemAdapter(getActivity(),foodItemEntities);
            non_veg_rv.setAdapter(adapter);

        }
    }
}

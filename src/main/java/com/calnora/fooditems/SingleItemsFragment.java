/*
 * Shows the stored food items of other types in one vertical list, used when the loaded items are
 * not split into veg and non-veg tabs. refresh rereads the store and binds a new adapter, and the
 * activity calls it again after cart quantities change.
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

public class SingleItemsFragment extends Fragment{
    RecyclerView single_item_rv;
    public SingleItemsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_single_items, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);

    }

    private void init(View view) {
        single_item_rv = ViewUtils.findViewById(view,R.id.single_item_rv);

        // The layout manager is set before refresh binds the first adapter.
        single_item_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Unlike the veg and non-veg pages, this never hides the list; it binds an adapter even when
     * the read returns no items. It needs init to have set single_item_rv first.
     */
    public void refresh() {
        List<FoodItemEntity> foodItemEntities = FoodItemEntity.getOtherFoodItems();

            FoodItemAdapter adapter = new FoodItemAdapter(getActivity(),foodItemEntities);
            single_item_rv.setAdapter(adapter);

    }
}

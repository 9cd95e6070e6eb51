/*
 * Lists active orders from the local database. The list is built when its view is created and
 * rebuilt when OrdersActivity calls setActiveAdapter after saving fetched orders. It must be
 * hosted by OrdersActivity, whose placeholder it hides once there is at least one active order.
 */
package com.calnora.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.OrdersAdapter;
import com.calnora.entities.OrdersEntity;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class RunningOrdersFragment extends Fragment {

    private static final String TAG = "RunningOrdersFragment";
    private RecyclerView active_orders_rv;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_running_orders, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }


    /**
     * Initiation Method
     */
    private void init(View view) {
        active_orders_rv = ViewUtils.findViewById(view, R.id.active_orders_rv);
        active_orders_rv.setLayoutManager(AppUtils.getLinearLayoutWithOutScroll(getActivity()));
        setActiveAdapter();
    }



    /**
     * Method To Set Running Orders Adapter
     */
    public void setActiveAdapter() {
        // With no active orders nothing changes, and the placeholder and any earlier adapter stay
        // as they were.
        List<OrdersEntity> ordersEntities = OrdersEntity.getAllActiveOrders();
        if (ordersEntities.size()>0)
        {
            ((OrdersActivity)getActivity()).hideDefaultContent();
            OrdersAdapter adapter        = new OrdersAdapter(getActivity(), ordersEntities);
            // Replaces the old adapter and recycles its views, so each refresh shows a fresh list.
            active_orders_rv.swapAdapter(adapter, true);
        }
    }
}

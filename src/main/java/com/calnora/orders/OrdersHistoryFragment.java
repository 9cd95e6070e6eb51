/*
 * Lists completed orders read from the local database. It builds the list once its view exists and
 * again whenever OrdersActivity calls setCompletedAdapter after saving a server reply. The heading
 * is visible only while the list has orders. A non-empty list also hides the activity's
 * placeholder, so this fragment must be hosted by OrdersActivity.
 */
package com.calnora.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.adapter.OrdersAdapter;
import com.calnora.entities.OrdersEntity;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class OrdersHistoryFragment extends Fragment {

    private RecyclerView completed_orders_rv;
    private TextView     heading_tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orders_history, container, false);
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
        completed_orders_rv = ViewUtils.findViewById(view, R.id.completed_orders_rv);
        heading_tv = ViewUtils.findViewById(view,R.id.heading_tv);
        // Hidden until setCompletedAdapter finds data.
        heading_tv.setVisibility(View.GONE);
        completed_orders_rv.setLayoutManager(AppUtils.getLinearLayoutWithOutScroll(getActivity()));
        setCompletedAdapter();
    }


    /**
     * Method To Set Completed/History Adapter
     */
    public void setCompletedAdapter() {
        List<OrdersEntity> ordersEntities = OrdersEntity.getAllCompletedOrders();
        if (ordersEntities.size()>0)
        {
            ((OrdersActivity)getActivity()).hideDefaultContent();
            OrdersAdapter adapter        = new OrdersAdapter(getActivity(), ordersEntities);
            // Passing true removes and recycles the old adapter's views before the new one binds.
            completed_orders_rv.swapAdapter(adapter, true);
            heading_tv.setVisibility(View.VISIBLE);
        }
        else
        {
            // The previous adapter, if any, stays attached; only the heading is hidden.
            heading_tv.setVisibility(View.GONE);
        }
    }
}

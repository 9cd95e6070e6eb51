/*
 * Shows the items of one order in a RecyclerView, one row per OrderDetail from the constructor's
 * list. Each row shows the item name with its quantity, and its total amount after the currency
 * string resource. The list is kept by reference and read on every bind, so rows change only when
 * the adapter is notified.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.dtos.OrderDetail;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class OrderDetailsAdapter extends RecyclerView.Adapter<OrderDetailsAdapter.OrderDetailsViewHolder> {
    Activity activity;
    List<OrderDetail> entities;

    public OrderDetailsAdapter(Activity activity, List<OrderDetail> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public OrderDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated without a parent, and the holder looks up its two text views once,
        // so binding only sets text.
        View view = View.inflate(activity, R.layout.checkout_view_holder, null);
        return new OrderDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailsViewHolder holder, int position) {
        holder.food_item_name_tv.setText(getItemName(position));
        holder.food_item_total_price_tv.setText(getItemPrice(position));
    }


    private String getItemName(int position) {
        // For an item named "Tea" with quantity 2, this builds "Tea (2)".
        return entities.get(position).getItemName() + " (" + entities.get(position).getQuantity() + ")";
    }

    private String getItemPrice(int position) {
        return activity.getString(R.string.Rs)+" "+entities.get(position).getItemTotalAmount();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return entities != null ? entities.size() : 0;
    }

    class OrderDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView food_item_name_tv,food_item_total_price_tv;

        public OrderDetailsViewHolder(View itemView) {
            super(itemView);
            food_item_name_tv = ViewUtils.findViewById(itemView, R.id.food_item_name_tv);
            food_item_total_price_tv = ViewUtils.findViewById(itemView, R.id.food_item_total_price_tv);
        }
    }
}

/*
 * Shows a read-only summary of cart lines, each with its name and line total; rows take no taps.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.entities.CartEntity;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.CheckoutViewHolder> {
    Activity activity;
    /**
     * Held by reference, so rows show the entities' price and quantity as they are at bind time.
     */
    List<CartEntity> entities;

    public CheckoutAdapter(Activity activity, List<CartEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public CheckoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.checkout_view_holder, null);
        return new CheckoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CheckoutViewHolder holder, int position) {
        holder.food_item_name_tv.setText(getItemName(position));
        holder.food_item_total_price_tv.setText(getItemPrice(position));
    }

    private String getItemName(int position) {
        return entities.get(position).getItemName();
    }


    private String getItemPrice(int position) {
        // Line total is unit price times quantity; for example, price 120 and quantity 3 show as
        // the Rs text, a space, then 360.
        return activity.getString(R.string.Rs) + " " + String.valueOf(entities.get(position).getPrice() * entities.get(position).getQuantity());
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return entities != null ? entities.size() : 0;
    }

    class CheckoutViewHolder extends RecyclerView.ViewHolder {

        TextView food_item_name_tv, food_item_total_price_tv;

        public CheckoutViewHolder(View itemView) {
            super(itemView);
            food_item_name_tv = ViewUtils.findViewById(itemView, R.id.food_item_name_tv);
            food_item_total_price_tv = ViewUtils.findViewById(itemView, R.id.food_item_total_price_tv);
        }
    }
}

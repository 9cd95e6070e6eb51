/*
 * Lists past orders in a RecyclerView; each row loads the restaurant logo URL into a circular
 * image with Glide and shows the restaurant name and the order amount after the currency string.
 * Tapping a row's details area looks up the order ID at the tapped position and passes it to
 * OrdersActivity to open the order details screen. The activity given to the constructor must
 * therefore be an OrdersActivity, or the cast in the click handler throws ClassCastException.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.entities.OrdersEntity;
import com.calnora.orders.OrdersActivity;
import com.percolate.caffeine.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.OrdersViewHolder> {
    Activity activity;
    List<OrdersEntity> entityList;

    public OrdersAdapter(Activity activity, List<OrdersEntity> entityList) {
        this.activity = activity;
        this.entityList = entityList;
    }

    @Override
    public OrdersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.order_view_holder, null);
        return new OrdersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrdersViewHolder holder, int position) {
        // Glide is tied to the activity, so loads stop with its lifecycle, and loading into a
        // recycled view replaces that holder's earlier image request.
        Glide.with(activity)
                .load(getLogo(position))
                .into(holder.restaurant_civ);
        holder.restaurant_name_tv.setText(getRestaurantName(position));
        holder.restaurant_price_tv.setText(getOrderPrice(position));
    }

    private String getLogo(int position) {
        return entityList.get(position).getRestaurantLogo();
    }

    private String getRestaurantName(int position) {
        return entityList.get(position).getRestaurantName();
    }

    private String getOrderPrice(int position) {
        // For an order amount of 250, the row reads the currency string, a space, then "250".
        return activity.getString(R.string.Rs)+" "+String.valueOf(entityList.get(position).getOrderAmount());
    }

    private int getOrderId(int position){
        return entityList.get(position).getOrderID();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn until a list is supplied.
        return entityList != null ? entityList.size() : 0;
    }


    class OrdersViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        CircleImageView restaurant_civ;
        TextView restaurant_name_tv, restaurant_price_tv;
        RelativeLayout details_holder_rl;

        public OrdersViewHolder(View itemView) {
            super(itemView);
            restaurant_civ = ViewUtils.findViewById(itemView, R.id.restaurant_civ);
            restaurant_name_tv = ViewUtils.findViewById(itemView, R.id.restaurant_name_tv);
            restaurant_price_tv = ViewUtils.findViewById(itemView, R.id.restaurant_price_tv);
            details_holder_rl = ViewUtils.findViewById(itemView, R.id.details_holder_rl);
            // Only the details area reacts to taps, not the whole row.
            details_holder_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.details_holder_rl:
                    ((OrdersActivity) activity).gotoOrderDetailsFragment(getOrderId(getLayoutPosition()));
                    break;
            }
        }
    }
}

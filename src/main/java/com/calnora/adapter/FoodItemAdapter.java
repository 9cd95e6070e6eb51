/*
 * Lists food items with name, price, image and how many of each are in the cart, with plus and
 * minus buttons on each row. Taps go to FoodItemsActivity.setCartCount with the item and true for
 * add or false for remove. The row is then rebound, so the count read from the entity's
 * getItemsaddToCart is redrawn. The hosting activity must be a FoodItemsActivity.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.entities.FoodItemEntity;
import com.calnora.fooditems.FoodItemsActivity;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class FoodItemAdapter extends RecyclerView.Adapter<FoodItemAdapter.FoodItemViewHolder> {

    Activity activity;
    List<FoodItemEntity> foodItemEntityList;

    public FoodItemAdapter(Activity activity, List<FoodItemEntity> foodItemEntityList) {
        this.activity = activity;
        this.foodItemEntityList = foodItemEntityList;
    }

    @Override
    public FoodItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.item_view_holder, null);
        return new FoodItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FoodItemViewHolder holder, int position) {
        holder.food_item_name_tv.setText(getFoodItemName(position));
        holder.food_item_price_tv.setText(getItemPrice(position));
        // total_items_fab is a TextView that shows the in-cart count; String.valueOf keeps setText
        // from treating the number as a resource id.
        holder.total_items_fab.setText(getItemAddedToCart(position));
        // The image value is handed to Glide as it is stored on the entity.
        Glide.with(activity).load(getFoodItemImage(position)).into(holder.food_item_iv);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return foodItemEntityList != null ? foodItemEntityList.size() : 0;
    }

    private String getFoodItemName(int position) {
        return foodItemEntityList.get(position).getItemName();
    }

    private String getItemPrice(int position) {
        // Example: an item price of 80 shows as the Rs resource text, a space, then 80.
        return activity.getString(R.string.Rs) + " " + String.valueOf(foodItemEntityList.get(position).getItemPrice());
    }

    private String getItemAddedToCart(int position) {
        return String.valueOf(foodItemEntityList.get(position).getItemsaddToCart());
    }

    private String getFoodItemImage(int position) {
        return foodItemEntityList.get(position).getItemImage();
    }

    class FoodItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView food_item_iv;
        TextView food_item_price_tv, food_item_name_tv, food_item_desp_tv, total_items_fab;
        FloatingActionButton remove_item_fab, add_item_fab;

        public FoodItemViewHolder(View itemView) {
            super(itemView);

            food_item_iv = ViewUtils.findViewById(itemView, R.id.food_item_iv);
            food_item_price_tv = ViewUtils.findViewById(itemView, R.id.food_item_price_tv);
            food_item_name_tv = ViewUtils.findViewById(itemView, R.id.food_item_name_tv);
            food_item_desp_tv = ViewUtils.findViewById(itemView, R.id.food_item_desp_tv);
            total_items_fab = ViewUtils.findViewById(itemView, R.id.total_items_fab);
            remove_item_fab = ViewUtils.findViewById(itemView, R.id.remove_item_fab);
            add_item_fab = ViewUtils.findViewById(itemView, R.id.add_item_fab);
            add_item_fab.setOnClickListener(this);
            remove_item_fab.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.remove_item_fab:
                    updateCart(getLayoutPosition(), false);
                    // The rebind shows a new count only if setCartCount changed the entity object
                    // held in this list.
                    notifyItemChanged(getLayoutPosition());
                    break;
                case R.id.add_item_fab:
                    updateCart(getLayoutPosition(), true);
                    notifyItemChanged(getLayoutPosition());
                    break;
            }
        }

        /**
         * The cast throws ClassCastException if the adapter is used in any other activity.
         */
        private void updateCart(int position, boolean action) {
            ((FoodItemsActivity) activity).setCartCount(getItem(position), action);
        }
    }

    private FoodItemEntity getItem(int position) {
        return foodItemEntityList.get(position);
    }


}

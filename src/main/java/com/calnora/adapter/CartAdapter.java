/*
 * Shows cart lines with name, unit price, image and quantity, and forwards plus and minus taps to
 * CartAndCheckoutActivity. The activity's updateCart receives the entity, true for add or false
 * for remove, and the row position. The adapter then rebinds that row, so the quantity it reads
 * from the entity is redrawn. The list is shared by reference with the caller, so quantity changes
 * made on those entities appear on rebind.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.cartandcheckout.CartAndCheckoutActivity;
import com.calnora.entities.CartEntity;
import com.percolate.caffeine.ViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    Activity activity;
    List<CartEntity> entities;

    public CartAdapter(Activity activity, List<CartEntity> entities) {
        this.activity = activity;
        this.entities = entities;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.cart_view_holder, null);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        holder.food_item_name_tv.setText(getItemName(position));
        holder.food_item_price_tv.setText(getItemPrice(position));
        // Glide loads the image string into the circular view; a null image value reaches Glide as
        // the text "null" because of String.valueOf.
        Glide.with(activity).load(getItemImage(position)).into(holder.item_image_civ);
        // The quantity is passed as a String because setText(int) would treat the number as a
        // string resource id.
        holder.total_items_tv.setText(getQuantity(position));

    }

    private String getItemName(int position) {
        return entities.get(position).getItemName();
    }

    private String getItemPrice(int position) {
        // Example: a price of 120 shows as the Rs resource text, a space, then 120.
        return activity.getString(R.string.Rs) + " " + String.valueOf(entities.get(position).getPrice());
    }

    private String getItemImage(int position) {
        return String.valueOf(entities.get(position).getItemImage());
    }

    private String totalPrice(int position) {
        // Line total is price times quantity; for example, 120 times 3 gives "360".
        return String.valueOf(entities.get(position).getPrice() * entities.get(position).getQuantity());
    }

    private String getQuantity(int position) {
        return String.valueOf(entities.get(position).getQuantity());
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return entities != null ? entities.size() : 0;
    }

    class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView food_item_price_tv, food_item_name_tv, total_items_tv;
        FloatingActionButton remove_item_fab, add_item_fab;
        CircleImageView item_image_civ;

        public CartViewHolder(View itemView) {
            super(itemView);
            food_item_price_tv = ViewUtils.findViewById(itemView, R.id.food_item_price_tv);
            food_item_name_tv = ViewUtils.findViewById(itemView, R.id.food_item_name_tv);
            item_image_civ = ViewUtils.findViewById(itemView, R.id.item_image_civ);
            total_items_tv = ViewUtils.findViewById(itemView, R.id.total_items_tv);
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
                    // Rebinding reads the entity's quantity again, so the row shows whatever
                    // updateCart left on it.
                    notifyItemChanged(getLayoutPosition());
                    break;
                case R.id.add_item_fab:
                    updateCart(getLayoutPosition(), true);
                    notifyItemChanged(getLayoutPosition());
                    break;
            }
        }

        /**
         * The hosting activity must be a CartAndCheckoutActivity; any other activity throws
         * ClassCastException here.
         */
        private void updateCart(int position, boolean action) {
            ((CartAndCheckoutActivity) activity).updateCart(getItem(position), action, position);
        }
    }

    private CartEntity getItem(int position) {
        return entities.get(position);
    }
}

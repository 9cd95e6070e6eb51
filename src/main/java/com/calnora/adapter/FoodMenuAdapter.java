/*
 * Shows menu categories as tappable tiles, each with a name and an image loaded by Glide. A tap
 * passes the category's id and name at that position to the owning RestaurantMenuFragment's
 * gotoMenuItems. The fragment given to the constructor is therefore the one that receives every
 * tile tap. The list is held by reference, and a null list shows no tiles.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.dtos.MenuDTO;
import com.calnora.restaurantdetails.RestaurantMenuFragment;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class FoodMenuAdapter extends RecyclerView.Adapter<FoodMenuAdapter.MenuViewHolder> {

    Activity activity;
    /**
     * Receives tile taps; if it is null, a tap throws NullPointerException.
     */
    RestaurantMenuFragment fragment;

    List<MenuDTO> data;

    public FoodMenuAdapter(Activity activity, RestaurantMenuFragment fragment, List<MenuDTO> data) {
        this.activity = activity;
        this.data = data;
        this.fragment = fragment;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.menu_view_holder, null);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.menu_item_name_tv.setText(getCategoryName(position));
        // Glide loads the category image into the tile from the DTO's image value.
        Glide.with(activity).load(data.get(position).getCategoryImage()).into(holder.menu_iv);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView menu_item_name_tv;
        ImageView menu_iv;
        RelativeLayout menu_rl;

        public MenuViewHolder(View itemView) {
            super(itemView);
            menu_item_name_tv = ViewUtils.findViewById(itemView, R.id.menu_item_name_tv);
            menu_iv = ViewUtils.findViewById(itemView, R.id.menu_iv);
            menu_rl = ViewUtils.findViewById(itemView, R.id.menu_rl);
            menu_rl.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.menu_rl:
                    // The id and name are both looked up at this row's current layout position, so
                    // both come from the same MenuDTO.
                    fragment.gotoMenuItems(getCategoryId(getLayoutPosition()), getCategoryName(getLayoutPosition()));
                    break;
            }
        }
    }

    private int getCategoryId(int position) {
        return data.get(position).getCategoryID();
    }

    private String getCategoryName(int position) {
        return data.get(position).getCategoryName();
    }

    @Override
    public int getItemCount() {
        // A null list reports zero tiles instead of throwing.
        return data != null ? data.size() : 0;
    }
}

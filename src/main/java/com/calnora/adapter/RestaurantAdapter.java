/*
 * Renders restaurant cards in a RecyclerView that serves three screens, with classTag deciding
 * which activity each click goes to. Binding fills in the name, description, a read-only star
 * rating, the image and logo through Glide, and a heart button styled by favourite status. It also
 * writes the restaurant ID as text into like_rest_name_tv, which the favourite click reads back.
 * Taps on the card open details, taps on the heart ask the activity to update the favourite
 * status, and taps on the second details strip open reviews, each through the activity matching
 * classTag.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.entities.RestaurantEntity;
import com.calnora.favourites.FavRestaurantFragment;
import com.calnora.favourites.FavouritesActivity;
import com.calnora.home.ParentActivity;
import com.calnora.home.RestaurantFragment;
import com.calnora.rest.RestStrings;
import com.calnora.searchresults.SearchRestaurantFragment;
import com.calnora.searchresults.SearchResultsActivity;
import com.hedgehog.ratingbar.RatingBar;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder> {
    Activity activity;
    List<RestaurantEntity> entityList;
    /**
     * This is the simple class name of the owning fragment: RestaurantFragment,
     * FavRestaurantFragment or SearchRestaurantFragment. The activity must then be ParentActivity,
     * FavouritesActivity or SearchResultsActivity in turn, or the cast throws ClassCastException;
     * any other tag leaves clicks unhandled.
     */
    String classTag;

    public RestaurantAdapter(Activity activity, List<RestaurantEntity> entityList, String classTag) {
        this.activity = activity;
        this.entityList = entityList;
        this.classTag = classTag;
    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.restaurant_view_holder, null);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RestaurantViewHolder holder, int position) {
        holder.restaurant_name_tv.setText(getRestaurantName(position));
        holder.restaurant_desp_tv.setText(getRestaurantDesp(position));
        holder.restaurant_rb.setStar(getRestaurantRating(position));
        // The ID is stored as text in the row itself, so the favourite click can read it from the
        // view instead of the list.
        holder.like_rest_name_tv.setText(String.valueOf(getRestaurantId(position)));
        Glide.with(activity)
                .load(getRestaurantImage(position))
                .into(holder.restaurant_iv);
        Glide.with(activity)
                .load(getRestaurantLogo(position))
                .into(holder.restaurant_logo_iv);
        // This runs on every bind because a recycled holder still shows the previous row's heart
        // icon.
        setFavIconColor(position, holder.restaurant_fav_fab);
    }

    private void setFavIconColor(int position, FloatingActionButton floatingActionButton) {
        // Only the fav value gets the plain icon; notFav and any other unexpected status both get
        // the dimmed not-favourite look.
        if (entityList.get(position).getFavouriteStatus() == RestStrings.Fav.notFav) {
            setNotFav(floatingActionButton);
        } else if (entityList.get(position).getFavouriteStatus() == RestStrings.Fav.fav) {
            setFav(floatingActionButton);
        } else {
            setNotFav(floatingActionButton);
        }
    }

    private String getRestaurantName(int position) {
        return entityList.get(position).getRestaurantName();
    }

    private int getRestaurantRating(int position) {
        return entityList.get(position).getRestaurantRating();
    }

    private String getRestaurantImage(int position) {
        return entityList.get(position).getRestaurantImage();
    }

    private String getRestaurantDesp(int position) {
        return entityList.get(position).getDescription();
    }

    private String getRestaurantLogo(int position) {
        return entityList.get(position).getRestaurantLogo();
    }

    private long getRestaurantId(int position) {
        return entityList.get(position).getRestaurantID();
    }

    private void setNotFav(FloatingActionButton floatingActionButton) {
        // mutate() gives this drawable its own state, so the colour filter dims only this copy and
        // not the shared icon that setFav loads.
        Drawable myFabSrc = activity.getResources().getDrawable(R.drawable.ic_favorite_24dp).mutate();
        // MULTIPLY keeps the heart's shape and scales its colours by black30, which darkens it.
        myFabSrc.setColorFilter(activity.getResources().getColor(R.color.black30), PorterDuff.Mode.MULTIPLY);
        floatingActionButton.setImageDrawable(myFabSrc);
    }

    private void setFav(FloatingActionButton floatingActionButton) {
        // With no filter applied, the icon keeps its own resource colours to mark a favourite.
        Drawable myFabSrc = activity.getResources().getDrawable(R.drawable.ic_favorite_24dp);
        floatingActionButton.setImageDrawable(myFabSrc);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can exist before data arrives.
        return entityList != null ? entityList.size() : 0;
    }


    class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private static final String TAG = "RestaurantViewHolder";
        ImageView restaurant_iv;
        ImageView restaurant_logo_iv;
        RelativeLayout card_holder_rl;
        TextView restaurant_desp_tv;
        TextView restaurant_name_tv;
        TextView like_rest_name_tv;
        RatingBar restaurant_rb;
        FloatingActionButton restaurant_fav_fab;
        LinearLayout restaurant_details_ll, restaurant_details_ll2;

        public RestaurantViewHolder(View itemView) {
            super(itemView);
            restaurant_iv = ViewUtils.findViewById(itemView, R.id.restaurant_iv);
            restaurant_logo_iv = ViewUtils.findViewById(itemView, R.id.restaurant_logo_iv);
            card_holder_rl = ViewUtils.findViewById(itemView, R.id.card_holder_rl);
            restaurant_desp_tv = ViewUtils.findViewById(itemView, R.id.restaurant_desp_tv);
            restaurant_name_tv = ViewUtils.findViewById(itemView, R.id.restaurant_name_tv);
            like_rest_name_tv = ViewUtils.findViewById(itemView, R.id.like_rest_name_tv);
            restaurant_rb = ViewUtils.findViewById(itemView, R.id.restaurant_rb);
            restaurant_fav_fab = ViewUtils.findViewById(itemView, R.id.restaurant_fav_fab);
            restaurant_details_ll = ViewUtils.findViewById(itemView, R.id.restaurant_details_ll);
            restaurant_details_ll2 = ViewUtils.findViewById(itemView, R.id.restaurant_details_ll2);
            // All three click targets share this one listener, and onClick tells them apart by
            // view ID.
            card_holder_rl.setOnClickListener(this);
            restaurant_fav_fab.setOnClickListener(this);
            restaurant_details_ll2.setOnClickListener(this);
            // The rating bar only displays the bound star count, so taps on it do not change it.
            restaurant_rb.setmClickable(false);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.card_holder_rl:
                    // Each branch passes the restaurant ID at the holder's current layout
                    // position; if classTag matches none of the fragments, the tap does nothing.
                    if (TextUtils.equals(classTag, RestaurantFragment.class.getSimpleName())) {
                        ((ParentActivity) activity).gotoRestaurantDetails(getRestaurantId(getLayoutPosition()));
                    } else if (TextUtils.equals(classTag, FavRestaurantFragment.class.getSimpleName())) {
                        ((FavouritesActivity) activity).gotoRestaurantDetails(getRestaurantId(getLayoutPosition()));
                    } else if (TextUtils.equals(classTag, SearchRestaurantFragment.class.getSimpleName())) {
                        ((SearchResultsActivity) activity).gotoRestaurantDetails(getRestaurantId(getLayoutPosition()));
                    }
                    break;
                case R.id.restaurant_fav_fab:
                    // These lines log the row ID, positions and shown text at error level on each
                    // heart tap and have no effect on the update.
                    Log.e(TAG, "onClick:getRestaurantId---> " + getRestaurantId(getLayoutPosition()));
                    Log.e(TAG, "onClick:getLayoutPosition--> " + getLayoutPosition());
                    Log.e(TAG, "onClick:id enti--> " + entityList.get(getAdapterPosition()).getRestaurantID());
                    Log.e(TAG, "onClick:id entiname--> " + restaurant_name_tv.getText().toString());
                    Log.e(TAG, "onClick:id entiname--> " + like_rest_name_tv.getText().toString());
                    // The ID here is parsed from like_rest_name_tv and sent with the layout
                    // position so the activity can find the row. parseInt throws
                    // NumberFormatException if the long ID does not fit in an int.
                    if (TextUtils.equals(classTag, RestaurantFragment.class.getSimpleName())) {
                        ((ParentActivity) activity).updateFavStatus(Integer.parseInt(like_rest_name_tv.getText().toString()), getLayoutPosition());
                    } else if (TextUtils.equals(classTag, FavRestaurantFragment.class.getSimpleName())) {
                        ((FavouritesActivity) activity).updateFavStatus(Integer.parseInt(like_rest_name_tv.getText().toString()), getLayoutPosition());
                    } else if (TextUtils.equals(classTag, SearchRestaurantFragment.class.getSimpleName())) {
                        ((SearchResultsActivity) activity).updateFavStatus(Integer.parseInt(like_rest_name_tv.getText().toString()), getLayoutPosition());
                    }
                    break;
                case R.id.restaurant_details_ll2:
                    // This uses the same dispatch by classTag as the card click, but opens reviews
                    // for the row's restaurant.
                    if (TextUtils.equals(classTag, RestaurantFragment.class.getSimpleName())) {
                        ((ParentActivity) activity).gotoReviews(getRestaurantId(getLayoutPosition()));
                    } else if (TextUtils.equals(classTag, FavRestaurantFragment.class.getSimpleName())) {
                        ((FavouritesActivity) activity).gotoReviews(getRestaurantId(getLayoutPosition()));
                    } else if (TextUtils.equals(classTag, SearchRestaurantFragment.class.getSimpleName())) {
                        ((SearchResultsActivity) activity).gotoReviews(getRestaurantId(getLayoutPosition()));
                    }
                    break;
            }
        }
    }
}

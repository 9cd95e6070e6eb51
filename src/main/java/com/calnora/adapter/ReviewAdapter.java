/*
 * Shows reviews in a RecyclerView, one row per ReviewDTO, with the user name, review text and a
 * star rating. Each holder is an inner class so it can reach the adapter's activity. At creation
 * it makes its rating bar read-only and sets a darkened empty-star drawable, so binding only fills
 * in the text and the star value.
 */
package com.calnora.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.dtos.ReviewDTO;
import com.hedgehog.ratingbar.RatingBar;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    private Activity activity;
    private List<ReviewDTO> reviewDTOList;

    public ReviewAdapter(Activity activity, List<ReviewDTO> reviewDTOList) {
        this.activity = activity;
        this.reviewDTOList = reviewDTOList;
    }

    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.review_holder, null);
        return new ReviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {
        holder.username_tv.setText(getUserName(position));
        holder.reivew_tv.setText(getReview(position));
        // The DTO's whole-number rating is passed straight to the bar.
        holder.user_rb.setStar(getRating(position));
    }

    private String getUserName(int position) {
        return reviewDTOList.get(position).getUserName();
    }

    private int getRating(int position) {
        return reviewDTOList.get(position).getRating();
    }

    private String getReview(int position) {
        return reviewDTOList.get(position).getDescription();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn until reviews are supplied.
        return reviewDTOList != null ? reviewDTOList.size() : 0;
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {
        TextView username_tv, reivew_tv;
        RatingBar user_rb;

        public ReviewViewHolder(View itemView) {
            super(itemView);
            username_tv = ViewUtils.findViewById(itemView, R.id.username_tv);
            reivew_tv = ViewUtils.findViewById(itemView, R.id.reivew_tv);
            user_rb = ViewUtils.findViewById(itemView, R.id.user_rb);
            // Taps on the bar do not change a user's rating.
            user_rb.setmClickable(false);

            // The filter goes on the drawable before the bar gets it; MULTIPLY with black80
            // darkens the empty stars while keeping their shape.
            Drawable mDrawable = activity.getResources().getDrawable(R.drawable.rating2);
            mDrawable.setColorFilter(new
                    PorterDuffColorFilter(activity.getResources().getColor(R.color.black80), PorterDuff.Mode.MULTIPLY));
            user_rb.setStarEmptyDrawable(mDrawable);
        }
    }
}

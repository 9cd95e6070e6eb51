/*
 * Rates one order with a star bar and a text review, and sends both to the server through
 * CalnoRa.mInstance.submitRating with this fragment as the callback. The star count is tracked in
 * ratingCount as the bar changes. The reply comes to returnResults, which on success toasts the
 * message and closes the host activity, or else shows the message in a dialog. The order id comes
 * from the orderIdToPass argument set by RattingsReviewActivity.
 */
package com.calnora.ratting_review;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.hedgehog.ratingbar.RatingBar;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

public class RatingsFragment extends Fragment implements View.OnClickListener, RestCallBacks {


    /**
     * Read from the arguments in init; getInt gives 0 if the key is absent.
     */
    int orderId;
    RatingBar restaurant_rb;
    FloatingActionButton submit_review_fab;
    EditText review_et;
    /**
     * Starts at 5 to match setStar(5), so submitting without touching the bar sends 5.
     */
    int ratingCount=5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ratings, container, false);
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
        orderId = getArguments().getInt("orderIdToPass");
        restaurant_rb = ViewUtils.findViewById(view,R.id.restaurant_rb);
        submit_review_fab = ViewUtils.findViewById(view,R.id.submit_review_fab);
        review_et = ViewUtils.findViewById(view,R.id.review_et);

        submit_review_fab.setOnClickListener(this);

        int width = AppUtils.getDeviceWidth(getActivity());  // Device Width Initially.
        // Star width is a sixth of the screen width, e.g. 180 px on a 1080 px wide device.
        restaurant_rb.setStarImageWidth(width/6);
        Drawable mDrawable = getActivity().getResources().getDrawable(R.drawable.rating2);
        // MULTIPLY tints the empty star image with the black80 colour.
        mDrawable.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.black80), PorterDuff.Mode.MULTIPLY));
        restaurant_rb.setStarEmptyDrawable(mDrawable);
        restaurant_rb.setStar(5);
        restaurant_rb.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The bar reports a float, and Math.round rounds halves up, so 3.5 is sent as 4
                // and 3.4 as 3.
                ratingCount = Math.round(RatingCount);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.submit_review_fab:
                submitRating();
                break;
        }
    }


    /**
     * Method To Pass the Data for the Api call.
     */
    private void submitRating() {
        // Sends whatever text is in the field, an empty one included.
        CalnoRa.mInstance.submitRating(this, ratingCount, orderId, review_et.getText().toString());
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A reply that comes after the user has left the screen finds no activity and is dropped.
        if (status && isAdded()) {
            // Only replies from the add review endpoint are handled; other urls are ignored.
            if (url.contains("mobapp/user/addReview.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    ToastUtils.quickToast(getActivity(), responseDTO.getMessage());
                    getActivity().finish();
                }
                else
                {
                    AppUtils.showDialog(getActivity(),responseDTO.getMessage());
                }
            }
        }
    }
}

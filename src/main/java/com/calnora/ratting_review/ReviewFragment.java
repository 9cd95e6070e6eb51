/*
 * Fetches the reviews of the restaurant whose id is in the restaurantId argument and lists them.
 * The request is sent as soon as the view is created, with this fragment as the callback.
 * returnResults then either fills the list or shows the server's message in a dialog.
 */
package com.calnora.ratting_review;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.ReviewAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.ReviewDTO;
import com.calnora.dtos.ReviewResponseDTO;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

public class ReviewFragment extends Fragment implements RestCallBacks {


    private RecyclerView reviews_rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        reviews_rv = ViewUtils.findViewById(view,R.id.reviews_rv);
        // The layout manager is set once here; each reply only attaches a new adapter.
        reviews_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        getReviews();
    }

    private void getReviews() {
        // getLong returns 0 if the argument is missing; RattingsReviewActivity only creates this
        // fragment for a non-zero id.
        CalnoRa.mInstance.getReview(this,getArguments().getLong("restaurantId"));
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (status)
        {
            // Only the get reviews endpoint is handled; replies for other urls are ignored, as is
            // any failed call.
            if (url.contains("mobapp/user/getReviews.php"))
            {
                ReviewResponseDTO responseDTO = (ReviewResponseDTO) ((Response)response).body();
                if (responseDTO.getmStatus().longValue() == RestStrings.Defaults.success)
                {
                    setAdapter(responseDTO.getReviewDTOList());
                }
                else
                {
                    AppUtils.showDialog(getActivity(),responseDTO.getmMessage());
                }
            }
        }
    }

    private void setAdapter(List<ReviewDTO> reviewDTOList) {
        ReviewAdapter adapter = new ReviewAdapter(getActivity(),reviewDTOList);
        // Each successful reply replaces the whole adapter rather than adding to it.
        reviews_rv.setAdapter(adapter);
    }
}

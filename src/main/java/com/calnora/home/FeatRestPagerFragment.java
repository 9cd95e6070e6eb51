/*
 * Shows one restaurant's logo and hands clicks on it to the hosting ParentActivity. The restaurant
 * id comes from the fragment arguments under "restaurantId". init reads it once and loads the logo
 * of the stored RestaurantEntity with Glide. It keeps the id so onClick can open that restaurant's
 * details.
 */
package com.calnora.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnora.R;
import com.calnora.entities.RestaurantEntity;
import com.percolate.caffeine.ViewUtils;

/**
 * Shows the logo of a featured restaurant and opens its details on click.
 */
public class FeatRestPagerFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "FeatRestPagerFragment";
    ImageView restaurant_iv;
    private long restaurantId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feat_rest_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init(view);
    }

    private void init(View view) {
        restaurant_iv = ViewUtils.findViewById(view, R.id.restaurant_iv);
        restaurant_iv.setOnClickListener(this);
        // The arguments must carry a long under "restaurantId"; Bundle.getLong returns 0 when the
        // key is absent.
        restaurantId = getArguments().getLong("restaurantId");
        setDetails(restaurantId);

    }

    private void setDetails(long restaurantId) {
        try {
            // Any exception from the lookup or from Glide is printed, and the image view keeps
            // whatever the layout gave it.
            RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(restaurantId);
            Glide.with(getActivity()).load(entity.getRestaurantLogo()).into(restaurant_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the logo view is registered with this listener. The cast needs the host activity to
        // be a ParentActivity, which opens the details screen.
        switch (view.getId()) {
            case R.id.restaurant_iv:
                ((ParentActivity) getActivity()).gotoRestaurantDetails(restaurantId);
                break;
        }
    }
}

/*
 * Home-screen fragment that requests the featured restaurants once its view exists. It saves each
 * one locally and builds one pager page per restaurant, keyed by the restaurant id. After the
 * pager is filled it calls ParentActivity.paginateFeaturedRestaurant, and gotoNextItem advances
 * one page per call.
 */
package com.calnora.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.FragmentViewPagerAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GetRestaurantResponseDTO;
import com.calnora.entities.RestaurantEntity;
import com.calnora.rest.RestCalls;
import com.calnora.rest.RestStrings;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

/**
 * Pager of featured restaurants on the home screen, one FeatRestPagerFragment per restaurant.
 * ParentActivity moves it on every 5 seconds through gotoNextItem.
 */
public class FeaturedRestaurantsFragment extends Fragment implements RestCallBacks {

    private ViewPager featured_vp;
    private FragmentViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_featured_restaurants, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        featured_vp = ViewUtils.findViewById(view, R.id.featured_vp);
        // Issued here rather than in onCreateView, so featured_vp is already bound when the reply
        // arrives; the user id comes from the app-wide entity.
        new RestCalls().getFeaturedRestaurants(this, CalnoRa.mInstance.getEntity().getUserID());
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // Only successful replies whose URL contains the featured-restaurants path are handled;
        // any other call reporting to this callback is ignored.
        if (status && url.contains("mobapp/user/getFeaturedRestaurants.php")) {
            // The response object is the Retrofit Response itself, so its body is unwrapped here.
            GetRestaurantResponseDTO responseDTO = ((Response<GetRestaurantResponseDTO>) response).body();
            if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                // A fresh adapter is built for each reply, so a repeated reply replaces the pages
                // instead of appending to them.
                adapter = new FragmentViewPagerAdapter(getChildFragmentManager());
                for (RestaurantEntity entity : responseDTO.getRestaurantEntity()) {
                    // Saved first: each page reads its restaurant back from the local database.
                    entity.save();
                    Bundle bundle = new Bundle();
                    // The page argument key is "restaurantId", the same name this code uses
                    // elsewhere to pass a restaurant id.
                    bundle.putLong("restaurantId", entity.getRestaurantID());
                    FeatRestPagerFragment page = new FeatRestPagerFragment();
                    page.setArguments(bundle);
                    adapter.addFragment(page, entity.getRestaurantName());
                }
                featured_vp.setAdapter(adapter);
                ((ParentActivity) getActivity()).paginateFeaturedRestaurant();
            }
        }
    }

    /**
     * To show the next featured restaurant, back to the first after the last
     */
    public void gotoNextItem() {
        // With no reply yet the adapter is null, and a count of 0 would make the modulo divide by
        // zero, so in both cases the call does nothing. With 4 pages and page 3 showing, (3 + 1) %
        // 4 gives 0.
        if (adapter != null && adapter.getCount() > 0)
            featured_vp.setCurrentItem((featured_vp.getCurrentItem() + 1) % adapter.getCount());
    }
}

/*
 * Lists restaurants from the local RestaurantEntity store and keeps that list in step with the
 * server and with push messages. init shows what is stored at once, then requests all restaurants.
 * On success returnResults saves each one, rebuilds the list and asks ParentActivity to rebuild
 * its search suggestions. A local broadcast receiver, registered only between onResume and
 * onPause, reacts to "pushMsg" broadcasts by reloading from the store or fetching again. Favourite
 * responses update the stored entity and the matching visible row, and applyFilter swaps in a
 * filtered list from the store.
 */
package com.calnora.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.RestaurantAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.FavResponseDTO;
import com.calnora.dtos.GetRestaurantResponseDTO;
import com.calnora.entities.RestaurantEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Class Name : RestaurantFragment
 * <p>
 * <p>
 * <p>
 * <p>
 * To list all the restaurants to the user.
 */
public class RestaurantFragment extends Fragment implements RestCallBacks {

    private static final String TAG = RestaurantFragment.class.getSimpleName();
    private RecyclerView restaurant_rv;
    /**
     * Replaced by refresh and applyFilter, and notifyAdapterAtPosition notifies whichever adapter
     * is current.
     */
    private RestaurantAdapter adapter;
    /**
     * The list the current adapter shows, which notifyAdapterAtPosition searches by restaurant id.
     */
    private List<RestaurantEntity> entities;
    /**
     * Created in init, which runs in onViewCreated before onResume registers it.
     */
    private BroadcastReceiver message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        return View.inflate(getActivity(), R.layout.fragment_restaurant, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * To initialize UI & objects
     */
    private void init(View view) {
        restaurant_rv = ViewUtils.findViewById(view, R.id.restaurant_rv);
        restaurant_rv.setLayoutManager(AppUtils.getLinearLayoutWithOutScroll(getActivity()));
        // Stored restaurants are shown before the network call, so the list is not empty while the
        // fetch is pending.
        refresh();
        callApi();

        message = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String pushMessage = intent.getStringExtra("PushMessage");
                // Only the "PushMessage" string extra is read.
                parseData(pushMessage);
            }
        };

    }

    /**
     * To parse pushMsg data
     *
     * @param pushMessage push message as JSON text
     */
    private void parseData(String pushMessage) {
        Log.e(TAG, "parseData: " + pushMessage);
        try {
            JSONObject json = new JSONObject(pushMessage);
            // optString returns an empty string for a missing type, so a message with another type
            // or none changes nothing. Malformed JSON is caught below.
            if (TextUtils.equals(json.optString("type"), AppStrings.localBoardCast.restaurantDelete)) {
                // A delete only needs the list reloaded from the store, while an update fetches
                // from the server again.
                refresh();

            } else if (TextUtils.equals(json.optString("type"), AppStrings.localBoardCast.restaurantUpdate)) {
                callApi();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause means push broadcasts that arrive while the fragment is not
        // resumed are not handled.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only broadcasts with the action "pushMsg" reach the receiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(message, new IntentFilter("pushMsg"));

    }

    /**
     * To call getRestaurantsApi service
     */
    private void callApi() {
        CalnoRa.mInstance.getAllRestaurants(this);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (status) {
            // The response type is chosen by matching a path inside the URL, and failed calls are
            // ignored.
            if (url.contains("/mobapp/user/getRestaurantsApi.php")) {
                GetRestaurantResponseDTO responseDTO = ((Response<GetRestaurantResponseDTO>) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // Each returned restaurant is saved before refresh reads the store, so the new
                    // list includes them. refresh also drops any filter in effect.
                    for (RestaurantEntity entity : responseDTO.getRestaurantEntity()) {
                        entity.save();
                    }
                    refresh();
                    ((ParentActivity) getActivity()).setSearchFilter();
                } else {
                    AppUtils.showDialog(getActivity(), responseDTO.getMessage());
                }

            } else if (url.contains("mobapp/user/addFavouriteRestaurant.php")) {
                FavResponseDTO responseDTO = ((Response<FavResponseDTO>) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // Every successful response is toasted, but the favourite state changes only
                    // when the message text equals one of the two exact strings below.
                    ToastUtils.quickToast(getActivity(), responseDTO.getMessage());
                    if (TextUtils.equals(responseDTO.getMessage(), "Restaurant added as favourite"))
                    {
                        // The stored entity is updated first so that later reloads keep the new
                        // status, and then the visible row is updated.
                        RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                        entity.setFavouriteStatus(RestStrings.Fav.fav);
                        entity.save();
                        notifyAdapterAtPosition(responseDTO.getRestaurantId(), RestStrings.Fav.fav);
                    } else if (TextUtils.equals(responseDTO.getMessage(), "Restaurant removed as favourite"))
                    {
                        RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                        entity.setFavouriteStatus(RestStrings.Fav.notFav);
                        entity.save();
                        notifyAdapterAtPosition(responseDTO.getRestaurantId(), RestStrings.Fav.notFav);
                    }

                } else {
                    AppUtils.showDialog(getActivity(), responseDTO.getMessage());
                }

            }
        }
    }

    /**
     * To refresh UI
     */
    private void refresh() {
        // The old adapter is detached before the list is reloaded with every stored restaurant,
        // which clears any filter.
        restaurant_rv.setAdapter(null);
        entities = RestaurantEntity.getAllRestaurants();
        adapter = new RestaurantAdapter(getActivity(), entities, TAG);
        restaurant_rv.setAdapter(adapter);
    }


    /**
     * To apply filters & fetch new list of entities & set to adapter
     *
     * @param filter filter applied by user
     */
    public void applyFilter(int filter) {
        // A value matching none of the branches keeps the previous list, but the adapter is still
        // rebuilt and the toast still shown.
        if (filter == AppStrings.filters.veg)//pure veg
        {
            entities = RestaurantEntity.getAllVegRestaurants();
        } else if (filter == AppStrings.filters.non_veg) {//non veg
            entities = RestaurantEntity.getAllNonVegRestaurants();
        } else if (filter == AppStrings.filters.minimumOrder) {//minimum purchase
            entities = RestaurantEntity.getAllMinimumPurchaseRestaurants();
        } else if (filter == AppStrings.filters.multi) {//reset
            entities = RestaurantEntity.getAllRestaurants();
        }
        Log.e(TAG, "applyFilter:entities--> " + entities.toString());
        adapter = new RestaurantAdapter(getActivity(), entities, TAG);
        // swapAdapter with true removes and recycles the existing row views before the new adapter
        // binds.
        restaurant_rv.swapAdapter(adapter, true);
        ToastUtils.quickToast(getActivity(), getString(R.string.filter_applied));
    }

    /**
     * To notify adapter on updating favourite details of restaurant
     *
     * @param restaurantId restaurant whose row is updated
     * @param userAction   value denoting favourite status of particular restaurant
     */
    private void notifyAdapterAtPosition(long restaurantId, int userAction) {
        // The row is looked up by restaurant id in the current entities list: a filter applied in
        // the meantime may have replaced that list, moving the row or leaving it out.
        for (int position = 0; position < entities.size(); position++) {
            // The loop does not stop at the first match, so every row with this id is updated.
            if (entities.get(position).getRestaurantID() == restaurantId) {
                // Updating the in-memory entity lets the rebound row show the new status without
                // reloading the list.
                entities.get(position).setFavouriteStatus(userAction);
                adapter.notifyItemChanged(position);
            }
        }
    }

}

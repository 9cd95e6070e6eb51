/*
 * Lists restaurants for a search result and keeps their favourite flags in step with the server.
 * The "type" argument picks the source: searchByRestaurant reads matching RestaurantEntity rows
 * locally by itemId, while any other type requests restaurants for that item id through
 * CalnoRa.mInstance. The request's result is shown once returnResults gets a success. The same
 * callback handles add-favourite responses by saving the new status on the stored entity and
 * patching the shown row at the position the server echoes back. Both paths share the entities
 * list and adapter, so a favourite update needs a list already on screen.
 */
package com.calnora.searchresults;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import retrofit2.Response;

public class SearchRestaurantFragment extends Fragment implements RestCallBacks {

    private RecyclerView restaurant_rv;
    private static final String TAG = SearchRestaurantFragment.class.getSimpleName();
    private int id;
    private int type;
    private RestaurantAdapter adapter;
    /**
     * The same list the current adapter shows; notifyAdapterAtPosition edits it in place and then
     * redraws one row.
     */
    private List<RestaurantEntity> entities;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_restaurant, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View view) {
        // Both values come from the arguments; Bundle.getInt reads a missing key as 0.
        id = getArguments().getInt("itemId");
        type = getArguments().getInt("type");
        restaurant_rv = ViewUtils.findViewById(view,R.id.restaurant_rv);
        restaurant_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));
        if(type == AppStrings.itemType.searchByRestaurant){
            setRestaurantById(id);
        } else {
            callApi(id);
        }
    }

    private void callApi(int itemId) {
        CalnoRa.mInstance.getRestaurantsWithItemID(this,itemId);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.e(TAG, "returnResults: "+url );
        if(status) {
            // Matching by contains lets any url that holds this path select the branch, whatever
            // its host or query.
            if (url.contains("mobapp/user/getRestaurantsWithItemID.php")) {
                GetRestaurantResponseDTO responseDTO = (GetRestaurantResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    setItemBasedRestaurants(responseDTO.getRestaurantEntity());
                } else {
                    AppUtils.showDialog(getActivity(),responseDTO.getMessage());
                }
            } else if(url.contains("mobapp/user/addFavouriteRestaurant.php")) {
                FavResponseDTO responseDTO = (FavResponseDTO) ((Response) response).body();
                if(responseDTO.getStatus() == RestStrings.Defaults.success){
                    ToastUtils.quickToast(getActivity(),responseDTO.getMessage());
                    // Add and remove are told apart only by the exact message text; any other
                    // success message shows the toast but changes no stored or shown status.
                    if (TextUtils.equals(responseDTO.getMessage(),"Restaurant added as favourite")){
                        // The entity is looked up by the restaurantId in the response and saved,
                        // so the local row keeps the new status for later reads.
                        RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                        entity.setFavouriteStatus(RestStrings.Fav.fav);
                        entity.save();
                        // The position comes from the response and must lie within entities, or
                        // get throws.
                        notifyAdapterAtPosition(responseDTO.getPosition(), RestStrings.Fav.fav);
                    } else if(TextUtils.equals(responseDTO.getMessage(),"Restaurant removed as favourite")){
                        RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                        entity.setFavouriteStatus(RestStrings.Fav.notFav);
                        entity.save();
                        notifyAdapterAtPosition(responseDTO.getPosition(), RestStrings.Fav.notFav);
                    }
                } else {
                    AppUtils.showDialog(getActivity(),responseDTO.getMessage());
                }
            }
        }
    }

    private void setRestaurantById(int id) {
        entities = RestaurantEntity.getAllRestaurantDetailsById(id);
        adapter = new RestaurantAdapter(getActivity(), entities,TAG);
        restaurant_rv.swapAdapter(adapter,false);
    }

    private void setItemBasedRestaurants(List<RestaurantEntity> entities) {
        this.entities = entities;
        adapter = new RestaurantAdapter(getActivity(), entities,TAG);
        restaurant_rv.swapAdapter(adapter,false);
    }

    private void notifyAdapterAtPosition(int position,int userAction) {
        // Example: a response with position 2 and fav sets the status of entities.get(2) and
        // redraws only row 2.
        entities.get(position).setFavouriteStatus(userAction);
        adapter.notifyItemChanged(position);
    }

}

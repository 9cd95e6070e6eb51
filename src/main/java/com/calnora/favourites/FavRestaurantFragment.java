/*
 * Shows the restaurants saved locally as favourites in a RecyclerView and reloads them from the
 * local store each time the fragment resumes. setFavAdapter reads the favourites, then either
 * hides the list when there are none or attaches a fresh adapter tagged with this class's name.
 * returnResults handles the add/remove-favourite reply: it saves the new status on the matching
 * local restaurant and drops the row at the position carried in the reply. When that leaves the
 * list empty, setFavAdapter runs again to hide it.
 */
package com.calnora.favourites;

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
import com.calnora.dtos.FavResponseDTO;
import com.calnora.entities.RestaurantEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

public class FavRestaurantFragment extends Fragment  implements RestCallBacks{
    private static final String TAG = FavRestaurantFragment.class.getSimpleName();

    private RecyclerView restaurant_fav_rv;
    private RestaurantAdapter adapter;
    /**
     * Holds the list passed to the current adapter; notifyAdapterAtPosition removes rows from it
     * before notifying the adapter.
     */
    private List<RestaurantEntity> entities;

    public FavRestaurantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fav_restaurant, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        init(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void init(View view) {
        restaurant_fav_rv = ViewUtils.findViewById(view,R.id.restaurant_fav_rv);

        restaurant_fav_rv.setLayoutManager(AppUtils.getLinearLayout(getActivity()));

        setFavAdapter();
    }

    private void setFavAdapter() {
        entities = RestaurantEntity.getFavRestaurants();
        // An empty result only hides the list with INVISIBLE, which keeps its layout space; any
        // adapter attached earlier stays attached.
        if(entities.size() == 0){
            restaurant_fav_rv.setVisibility(View.INVISIBLE);
        }else{
            restaurant_fav_rv.setVisibility(View.VISIBLE);
            adapter = new RestaurantAdapter(getActivity(),entities,TAG);
            // Passing false asks RecyclerView not to recycle all the existing item views while
            // swapping in the new adapter.
            restaurant_fav_rv.swapAdapter(adapter, false);

        }

    }

    /**
     * The position must be a valid index into entities. For example, with three rows and position
     * 1, row 1 is removed, and notifyItemRangeChanged(1, 2) rebinds the rows that shifted up so
     * they show their new positions.
     */
    private void notifyAdapterAtPosition(int position,int userAction) {
        entities.remove(position);
        adapter.notifyItemRemoved(position);
        adapter.notifyItemRangeChanged(position, entities.size());
        // After the last row goes, the list is reloaded from the store, which hides it.
        if(entities.size() == 0){
            setFavAdapter();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: 2323232323" );
        // Rebuilding on every resume picks up favourite changes made while another screen was in
        // front.
        setFavAdapter();
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.e(TAG, "returnResults:link---> "+url );
        // Only the favourite-toggle reply is handled; the status flag is not checked, and the
        // response is cast to a Retrofit Response whose body is a FavResponseDTO.
        if(url.contains("mobapp/user/addFavouriteRestaurant.php")){
            FavResponseDTO responseDTO = (FavResponseDTO) ((Response)response).body();

            if(responseDTO.getStatus()==RestStrings.Defaults.success){
                ToastUtils.quickToast(getActivity(),responseDTO.getMessage());

                // The reply's message text picks the branch; any other success message only shows
                // the toast.
                if(TextUtils.equals(responseDTO.getMessage(),"Restaurant added as favourite")){

                    // Looks up the local restaurant by the id in the reply, stores the new flag,
                    // and then removes the row at the reply's position.
                    RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                    entity.setFavouriteStatus(RestStrings.Fav.fav);
                    entity.save();
                    notifyAdapterAtPosition(responseDTO.getPosition(), RestStrings.Fav.fav);

                }else if (TextUtils.equals(responseDTO.getMessage(),"Restaurant removed as favourite")){

                    RestaurantEntity entity = RestaurantEntity.getRestaurantDetailsById(responseDTO.getRestaurantId());
                    entity.setFavouriteStatus(RestStrings.Fav.notFav);
                    entity.save();
                    notifyAdapterAtPosition(responseDTO.getPosition(), RestStrings.Fav.notFav);

                }

            }else {

                // A non-success status shows the server's message in a dialog and leaves the list
                // unchanged.
                AppUtils.showDialog(getActivity(),responseDTO.getMessage());
            }
        }
    }
}

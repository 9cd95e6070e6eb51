/*
 * Lists the addresses stored in the local AddressEntity table and handles their deletion. The list
 * is loaded into addressEntities, and the same list is given to the adapter. editAddress hands off
 * to the host AddressBookActivity. deleteAddress sends a server request whose reply comes back in
 * returnResults. Only after the server confirms is the row removed, first from the local table,
 * then from the list and the adapter.
 */
package com.calnora.addressbook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calnora.R;
import com.calnora.adapter.AddressAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.entities.AddressEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

public class AddressListFragment extends Fragment  implements RestCallBacks {

    RecyclerView address_rl;
    private static final String TAG = "AddressListFragment";
    private AddressAdapter addressAdapter;
    private List<AddressEntity>  addressEntities;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
       address_rl= ViewUtils.findViewById(view,R.id.address_rl);
        address_rl.setLayoutManager(new LinearLayoutManager(getActivity()));
        setAddressAdapter();
    }

    private void setAddressAdapter() {
         addressEntities = AddressEntity.getAllAddress();
        // With no rows, the adapter is neither created nor set, and the list is hidden with
        // INVISIBLE, which keeps its layout space.
        if(addressEntities.size()>0) {
            address_rl.setVisibility(View.VISIBLE);
            addressAdapter = new AddressAdapter(getActivity(), addressEntities);
            address_rl.setAdapter(addressAdapter);
        }else {
            address_rl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Casts the host to AddressBookActivity, so this fragment must be hosted by that activity. The
     * activity then swaps in the edit form for this address id.
     */
    public void editAddress(AddressEntity addressEntity,int position){
        ((AddressBookActivity)getActivity()).setAddressFragment(getString(R.string.edit_address),addressEntity.getAddressID());
    }

    public void deleteAddress(AddressEntity addressEntity,int position){
        // The address id travels with the request and returns in the response object.
        CalnoRa.mInstance.deleteAddress(this,addressEntity.getAddressID(),position);
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A reply with a false status or another URL is ignored here, and no message is shown.
        if (status) {
            if (url.contains("mobapp/user/deleteAddress.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // The returned object is the deleted address's id, an Integer. Its row is found
                    // in the list as it stands now, since an earlier delete may have shifted it.
                    int addressID = (int) responseDTO.getObject();
                    for (int position = 0; position < addressEntities.size(); position++)
                        if (addressEntities.get(position).getAddressID() == addressID)
                            deleteAndNotifyAdapter(position);
                } else {
                    AppUtils.showDialog(getActivity(), responseDTO.getMessage());
                }
            }
        }

    }

    private void deleteAndNotifyAdapter(int position) {
        // The local row is deleted before the list entry is removed, because the id is read from
        // that entry.
        AddressEntity.deleteAddress(addressEntities.get(position).getAddressID());
        addressEntities.remove(position);
        addressAdapter.notifyItemRemoved(position);
        // Rows after the removed one shift up, so their bound positions are refreshed. For
        // example, with 4 rows, removing position 1 leaves 3 rows and refreshes 3 items starting
        // at position 1.
        addressAdapter.notifyItemRangeChanged(position,addressEntities.size());
        // Once the last row is gone, reloading finds the table empty and hides the view.
        if(addressEntities.size()==0){
            setAddressAdapter();
        }
    }
}

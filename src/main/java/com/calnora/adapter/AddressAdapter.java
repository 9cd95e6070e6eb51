/*
 * Shows a list of saved addresses with their mobile numbers and routes row taps to the hosting
 * screen. Tapping a row tells AddressBookActivity that an address was chosen, then marks that
 * entry as the only default, saving every entry and storing its address id in preferences under
 * "address_id". Edit and delete taps are forwarded, with the entity and its position, to the
 * AddressListFragment found by the address-book title string. The activity passed in must be an
 * AddressBookActivity, or a row tap throws ClassCastException.
 */
package com.calnora.adapter;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.addressbook.AddressBookActivity;
import com.calnora.addressbook.AddressListFragment;
import com.calnora.entities.AddressEntity;
import com.calnora.utils.AppUtils;
import com.calnora.utils.SharedPreferenceClass;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

    private static final String TAG = "AddressAdapter";

    FragmentActivity activity;

    List<AddressEntity> entityList;

    /**
     * Created only when a default is changed; null before that.
     */
    SharedPreferenceClass sp;


    /**
     * The list is held by reference, so changes the caller makes to it show once the adapter is
     * notified.
     */
    public AddressAdapter(FragmentActivity activity, List<AddressEntity> entityList) {
        this.activity = activity;
        this.entityList = entityList;
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.address_view_holder, null);
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        holder.address_tv.setText(entityList.get(position).getAddress());
        // The phone label text is joined directly to the number, with no separator added here.
        holder.mobile_number_tv.setText(activity.getResources().getString(R.string.ph_no) + entityList.get(position).getMobileNumber());
    }

    class AddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView address_tv, mobile_number_tv;
        RelativeLayout address_rl;
        FloatingActionButton edit_add_fab, delete_add_fab;

        public AddressViewHolder(View itemView) {
            super(itemView);
            address_tv = ViewUtils.findViewById(itemView, R.id.address_tv);
            mobile_number_tv = ViewUtils.findViewById(itemView, R.id.mobile_number_tv);
            address_rl = ViewUtils.findViewById(itemView, R.id.address_rl);
            edit_add_fab = ViewUtils.findViewById(itemView, R.id.edit_add_fab);
            delete_add_fab = ViewUtils.findViewById(itemView, R.id.delete_add_fab);

            address_rl.setOnClickListener(this);
            delete_add_fab.setOnClickListener(this);
            edit_add_fab.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.address_rl:
                    ((AddressBookActivity) activity).addressSelected();
                    // getLayoutPosition is the row's position as currently drawn.
                    updateDefaultAddress(getLayoutPosition());
                    break;

                case R.id.delete_add_fab:
                    // The cast fails if the fragment found under that title is not an
                    // AddressListFragment, and a null lookup result makes the call throw
                    // NullPointerException.
                    AddressListFragment fragment = (AddressListFragment) AppUtils.getFragment(activity.getString(R.string.address_book), activity);
                    fragment.deleteAddress(getAddressEntity(getLayoutPosition()), getLayoutPosition());
                    break;

                case R.id.edit_add_fab:
                    AddressListFragment addfragment = (AddressListFragment) AppUtils.getFragment(activity.getString(R.string.address_book), activity);
                    addfragment.editAddress(getAddressEntity(getLayoutPosition()), getLayoutPosition());
                    break;

            }
        }
    }

    /**
     * Clears the default flag on every entry before setting it on the chosen one, so exactly one
     * entry in this list ends with flag 1. Example: with three entries and position 1, the flags
     * become 0, 1, 0, and each entry is saved.
     */
    private void updateDefaultAddress(int position) {
        Log.e(TAG, "updateDefaultAddress:position--> " + position);
        for (int i = 0; i < entityList.size(); i++) {
            entityList.get(i).setMakeAsDefault(0);
            entityList.get(i).save();
        }
        entityList.get(position).setMakeAsDefault(1);
        entityList.get(position).save();

        sp = new SharedPreferenceClass(activity);
        sp.setStoreIntegerData("address_id", entityList.get(position).getAddressID());

    }

    private AddressEntity getAddressEntity(int position) {
        return entityList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return entityList != null ? entityList.size() : 0;
    }
}

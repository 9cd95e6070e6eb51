/*
 * Hosts the address book screen, switching one fragment container between the address list and the
 * add/edit form. The activity title doubles as the screen state, because back navigation and the
 * form fragment both read it to know which screen is showing. Server replies for add and edit
 * arrive in returnResults. On success it saves the result locally and returns to the list;
 * otherwise it shows the server message in a dialog. The launching intent's "type" extra decides
 * whether choosing an address closes the activity.
 */
package com.calnora.addressbook;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.calnora.R;
import com.calnora.dtos.AddressDTO;
import com.calnora.dtos.AddressResponseDTO;
import com.calnora.dtos.UpdateAddressResponseDTO;
import com.calnora.entities.AddressEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import java.util.List;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

public class AddressBookActivity extends AppCompatActivity implements RestCallBacks, View.OnClickListener {
    Toolbar cart_tb;
    FloatingActionButton add_address_fab;

    private String typeOfAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        init();
    }

    private void init() {
        // This is null when the intent carries no "type" extra, and addressSelected then never
        // finishes.
        typeOfAction = getIntent().getStringExtra("type");
        cart_tb = ViewUtils.findViewById(this,R.id.cart_tb);
        add_address_fab = ViewUtils.findViewById(this,R.id.add_address_fab);
        setSupportActionBar(cart_tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Overwritten right away by setAddressListFragment below, which sets the address_book
        // title.
        setTitle(getString(R.string.action_address));

        add_address_fab.setOnClickListener(this);

        setAddressListFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Routes the toolbar up arrow through the same title check as the hardware back
                // key.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only the list screen sets the address_book title. Back from the list therefore closes
        // the activity, and back from a form returns to the list. The fragment back stack plays no
        // part, since no transaction here is added to it.
        if(TextUtils.equals(getTitle(), getString(R.string.address_book))){
            finish();
        }else {
            setAddressListFragment();
        }
    }

    private void setAddressListFragment() {
        setTitle(getString(R.string.address_book));
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AddressListFragment(),getString(R.string.address_book)).commit();
        // The add button is shown only with the list, and both form branches hide it.
        add_address_fab.setVisibility(View.VISIBLE);
    }

    public void setAddressFragment(String title,int addressId){
        setTitle(title);
        // Any other title changes the title but leaves the fragment and the button as they are.
        // addressId is read only in the edit branch.
        if(TextUtils.equals(title,getString(R.string.add_address))) {

            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new AddUpdateAddressFragment(), getString(R.string.add_address)).commit();
            add_address_fab.setVisibility(View.GONE);
        }else if(TextUtils.equals(title,getString(R.string.edit_address))){
            AddUpdateAddressFragment fragment = new AddUpdateAddressFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("addressId", addressId);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, getString(R.string.add_address)).commit();
            add_address_fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if(status) {
            // Requests are told apart by a URL substring, so one callback serves both the add call
            // and the edit call.
            if (url.contains("mobapp/user/addAddress.php")) {
                AddressResponseDTO responseDto = (AddressResponseDTO) ((Response) response).body();
                if(responseDto.getStatus()==RestStrings.Defaults.success) {
                    saveAddress(responseDto.getAddressDTO(), responseDto.getAddressID());
                    setAddressListFragment();
                }else {
                    AppUtils.showDialog(this,responseDto.getMessage());
                }
            } else if (url.contains("mobapp/user/editAddress.php")) {
                UpdateAddressResponseDTO responseDto = (UpdateAddressResponseDTO) ((Response) response).body();
                if(responseDto.getStatus()==RestStrings.Defaults.success) {
                    // Saves the entity from the server response, not the object edited in the
                    // form.
                    responseDto.getEntity().save();
                    setAddressListFragment();
                    ToastUtils.quickToast(this,responseDto.getMessage());
                }else {
                    AppUtils.showDialog(this,responseDto.getMessage());
                }
            }
        }else if (response != null) {
            // On failure the body is read as AddressResponseDTO for every request. A failed
            // connection or an error status comes with no response; the form then stays for a
            // retry.
            AddressResponseDTO responseDto = (AddressResponseDTO)((Response) response).body();
            AppUtils.showDialog(this,responseDto.getMessage());
        }
    }

    private void saveAddress(AddressDTO addressDTO,int addressID) {
        // Read before the new row is saved, so its size counts only earlier addresses.
        List<AddressEntity> entities = AddressEntity.getAllAddress();
        AddressEntity entity = new AddressEntity();
        entity.setUserID(addressDTO.getUserID());
        entity.setAddress(addressDTO.getAddress());
        entity.setAddressID(addressID);
        entity.setMobileNumber(addressDTO.getMobileNumber());
        // The first address becomes the default. With no stored rows the flag is 1, while a second
        // address added after one existing row gets 0.
        if(entities.size()==0)
            entity.setMakeAsDefault(1);
        else
            entity.setMakeAsDefault(0);
        entity.save();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_address_fab:
                setAddressFragment(getString(R.string.add_address),0);
                break;
        }
    }

    public void addressSelected(){
        // Finishes only when launched to pick a default address. Otherwise, selecting an address
        // does nothing here.
        if(TextUtils.equals(typeOfAction,"pickDefaultAddress")){
            finish();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before super receives it.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

/*
 * Shows a form for one address and phone number that either creates a new address or edits a
 * stored one. onViewCreated picks the mode from the host activity's title. init then binds the
 * views and, in edit mode, fills the fields from the stored AddressEntity. A tap on the button
 * runs both validators, which store the trimmed inputs in shared fields, and only then passes the
 * values to the application-wide CalnoRa instance along with the host activity.
 */
package com.calnora.addressbook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.entities.AddressEntity;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

public class AddUpdateAddressFragment  extends Fragment implements View.OnClickListener {

    EditText phone_number_et;
    EditText address_et;
    TextInputLayout address_til;
    TextInputLayout phone_number_til;
    FloatingActionButton add_address_fab;
    /**
     * True only when the title matched edit_address. It also decides whether entity gets loaded,
     * so updateAddress relies on it being set.
     */
    private boolean editAddress = false;
    private int addressId = 0;
    private AddressEntity entity=null;
    /**
     * Trimmed inputs written by the validators and read only after both validators have returned
     * true.
     */
    String address,phoneNumber;



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_add_address,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setAddressFragment sets the title before committing this fragment, so the title already
        // marks the mode here. The addressId argument is put in the bundle only for the edit case,
        // so it is read only then.
        if(TextUtils.equals(getActivity().getTitle(),getString(R.string.edit_address))) {
            editAddress = true;
            addressId = getArguments().getInt("addressId");
        }
        init(view);
    }

    private void init(View view) {
        phone_number_et = ViewUtils.findViewById(view,R.id.phone_number_et);
        address_et = ViewUtils.findViewById(view,R.id.address_et);
        address_til = ViewUtils.findViewById(view,R.id.address_til);
        phone_number_til = ViewUtils.findViewById(view,R.id.phone_number_til);
        add_address_fab = ViewUtils.findViewById(view,R.id.add_address_fab);
        add_address_fab.setOnClickListener(this);

        if(editAddress){
            // Kept in a field so that updateAddress changes this same object instead of building a
            // new one.
            entity = AddressEntity.getAddressById(addressId);
            address_et.setText(entity.getAddress());
            phone_number_et.setText(entity.getMobileNumber());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.add_address_fab:
                if(!editAddress)
                    callAddAddressApi();
                else
                    updateAddress();

                break;
        }
    }

    private boolean validatePhoneNumber() {
        phoneNumber = phone_number_et.getText().toString().trim();
        // A length under 10 also covers the empty case. For example, "98765" (5 characters) fails,
        // while "9876543210" (10 characters) passes.
        if (phoneNumber.isEmpty() || phoneNumber.length()<10) {
            phone_number_til.setError(getString(R.string.error_phone_number));
            AppUtils.requestFocus(phone_number_et,getActivity());
            return false;
        } else {
            phone_number_til.setError(null);
        }

        return true;
    }


    private  boolean validateAddress() {
        address = address_et.getText().toString().trim();
        // Unlike the phone check, this one does not request focus.
        if (address_et.getText().toString().trim().isEmpty()) {
            address_til.setError(getString(R.string.error_address));
            return false;
        } else {
            address_til.setError(null);
        }

        return true;
    }

    private void callAddAddressApi() {

        // Because && short-circuits, the phone field is not checked, and gets no error, until the
        // address passes. Both checks also fill address and phoneNumber, which are used below.
        if(validateAddress()&&validatePhoneNumber()) {
            CalnoRa.mInstance.addAddress(getActivity(),address,  phoneNumber);
        }

    }

    private void updateAddress() {

        // The stored row is not saved here. On success, AddressBookActivity saves the entity
        // returned in the server reply.
        if(validateAddress()&&validatePhoneNumber()) {
            entity.setAddress(address);
            entity.setMobileNumber(phoneNumber);

            CalnoRa.mInstance.updateAddress(getActivity(),entity);
        }

    }

}

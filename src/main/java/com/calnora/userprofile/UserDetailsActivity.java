/*
 * Shows the signed-in user's email, phone and name from the app-wide user entity in
 * CalnoRa.mInstance, and lets the user edit and submit them. The floating button first unlocks the
 * fields, and on a second tap it validates them and sends the update; results come back through
 * returnResults, which routes on a URL substring. When the server reports a changed phone number,
 * the other fields are saved, the new number is stored apart from the entity, an OTP is requested,
 * and an OTP fragment is shown. The activity title doubles as state: onBackPressed compares it
 * with fragment names to decide which overlay to close.
 */
package com.calnora.userprofile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.dtos.UpdateUserDTO;
import com.calnora.entities.UserEntity;
import com.calnora.rest.RestStrings;
import com.calnora.signup_signin.OTPVerficationFragment;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

/**
 * Listens to clicks on the change-password card and the floating button, and implements
 * RestCallBacks so CalnoRa can hand network results to returnResults.
 */
public class UserDetailsActivity extends AppCompatActivity implements View.OnClickListener,RestCallBacks {

    private static final String TAG = "UserDetailsActivity";
    private Toolbar cart_tb;
    EditText email_et, phone_number_et, first_name_et, last_name_et;
    TextInputLayout email_til, phone_number_til, first_name_til, last_name_til;
    private CardView forgot_password_cv;
    private FloatingActionButton edit_user_details_fab;
    private boolean editMode = false;
    private LinearLayout profile_holder_ll;
    private FrameLayout fragment_container;
    /**
     * Trimmed field values cached by the validate methods and read by updateProfile and
     * requestOTP. They hold whatever the last validation pass read, not necessarily the current
     * text.
     */
    private String firstName, lastName, phoneNumber, emailAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details2);
        init();
    }

    private void init() {
        phone_number_et = ViewUtils.findViewById(this, R.id.phone_number_et);
        cart_tb = ViewUtils.findViewById(this, R.id.cart_tb);
        last_name_et = ViewUtils.findViewById(this, R.id.last_name_et);
        email_et = ViewUtils.findViewById(this, R.id.email_et);
        first_name_et = ViewUtils.findViewById(this, R.id.first_name_et);
        fragment_container = ViewUtils.findViewById(this, R.id.fragment_container);
        edit_user_details_fab = ViewUtils.findViewById(this, R.id.edit_user_details_fab);
        profile_holder_ll = ViewUtils.findViewById(this, R.id.profile_holder_ll);
        forgot_password_cv = ViewUtils.findViewById(this, R.id.forgot_password_cv);
        first_name_til = ViewUtils.findViewById(this, R.id.first_name_til);
        last_name_til = ViewUtils.findViewById(this, R.id.last_name_til);
        phone_number_til = ViewUtils.findViewById(this, R.id.phone_number_til);
        email_til = ViewUtils.findViewById(this, R.id.email_til);
        forgot_password_cv.setOnClickListener(this);
        edit_user_details_fab.setOnClickListener(this);
        setSupportActionBar(cart_tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.action_account));
        // setDetails runs last because it writes into the fields and calls toggleEditable, which
        // touches the floating button; all views must be bound first.
        setDetails();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the fields from the shared entity on each return to this screen, which also
        // drops unsaved edits and leaves edit mode.
        setDetails();
    }

    /**
     * editMode is what onClick reads. The FAB shows a "done" icon while editing and a
     * "create" icon otherwise.
     */
    private void toggleEditable(Boolean value) {
        editMode = value;
        email_et.setEnabled(value);
        phone_number_et.setEnabled(value);
        first_name_et.setEnabled(value);
        last_name_et.setEnabled(value);
        if (editMode) {
            AppUtils.moveCursorTOlast(first_name_et);
            setDrawableToFab(getResources().getDrawable(R.drawable.ic_done_24dp));
        } else {
            setDrawableToFab(getResources().getDrawable(R.drawable.ic_create_24dp));
        }
    }

    private void setDrawableToFab(Drawable drawableToFab) {
        // Copies the drawable from its constant state and mutates the copy, so the colour filter
        // is applied only to this copy rather than to state shared with other uses of the same
        // resource.
        Drawable tintedDrawable = drawableToFab.getConstantState().newDrawable();
        tintedDrawable.mutate().setColorFilter(getResources().getColor(R.color.app_red),
                PorterDuff.Mode.SRC_ATOP);
        edit_user_details_fab.setImageDrawable(tintedDrawable);
    }

    private void setDetails() {
        // Requires a loaded user entity; the getters below are called on it without a null check.
        UserEntity entity = CalnoRa.mInstance.getEntity();
        email_et.setText(entity.getEmail());
        phone_number_et.setText(entity.getMobileNumber());
        first_name_et.setText(entity.getFirstName());
        last_name_et.setText(entity.getLastName());
        // Every refresh ends in view mode, so fields are disabled and the button shows the edit
        // icon.
        toggleEditable(false);
    }

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgot_password_cv:
                setChangePasswordFragment();
                break;
            case R.id.edit_user_details_fab:
                // A tap in view mode only unlocks the fields; the same tap in edit mode submits
                // instead.
                if (editMode) {
                    updateProfile();
                } else {
                    toggleEditable(true);
                }
                break;
        }
    }

    private void updateProfile() {
        // The && chain stops at the first failing check, so later fields are neither re-read nor
        // have their errors updated. For example, with an empty first name, lastName, emailAddress
        // and phoneNumber keep their old cached values.
        if (validateFirstName() && validateLastName() && validateEmail() && validatePhoneNumber()) {
            // Blocks repeat submissions while the request is in flight; returnResults makes the
            // button clickable again.
            edit_user_details_fab.setClickable(false);
            CalnoRa.mInstance.updateUserProfile(this, firstName, lastName, emailAddress, phoneNumber);
        }
    }

    private void setChangePasswordFragment() {
        // The title is set first because onBackPressed matches on it to know the change-password
        // overlay is open.
        setTitle(getString(R.string.change_password_fragment));
        edit_user_details_fab.setVisibility(View.GONE);
        profile_holder_ll.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
        // Uses add with a tag, which removeChangePassword later passes to AppUtils.getFragment to
        // find this instance.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, new ChangePasswordFragment(),
                        getString(R.string.change_password_fragment))
                .commit();
    }

    /**
     * Undoes setChangePasswordFragment: restores the account title, removes the tagged fragment
     * and brings back the profile views and button.
     */
    public void removeChangePassword() {
        setTitle(getString(R.string.action_account));
        getSupportFragmentManager()
                .beginTransaction()
                .remove(AppUtils.getFragment(getString(R.string.change_password_fragment), this))
                .commit();
        edit_user_details_fab.setVisibility(View.VISIBLE);
        profile_holder_ll.setVisibility(View.VISIBLE);
        fragment_container.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The title set by setChangePasswordFragment or setOTPVerification decides which overlay
        // to close. Any other title closes the activity.
        if (TextUtils.equals(getTitle(), getString(R.string.change_password_fragment))) {
            Log.e(TAG, "onBackPressed: change_password_fragment");
            removeChangePassword();
        } else if (TextUtils.equals(getTitle(), getString(R.string.otp_verification_fragment))) {
            Log.e(TAG, "onBackPressed: otp_verification_fragment");
            removeOTPVerification();
        } else {
            Log.e(TAG, "onBackPressed: home");
            finish();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow follows the same back logic, and super is still called
                // afterwards for its return value.
                onBackPressed();
                break;

        }

        return super.onOptionsItemSelected(item);
    }

    private boolean validateFirstName() {
        // The cached value is written before the check, so it is updated even when the field is
        // empty.
        firstName = first_name_et.getText().toString().trim();
        if (first_name_et.getText().toString().trim().isEmpty()) {
            first_name_til.setError(getString(R.string.error_first_name));
            return false;
        } else {
            first_name_til.setError(null);
        }

        return true;
    }

    private boolean validateLastName() {
        // Same pattern as validateFirstName: the cache is set first, then an empty trimmed value
        // sets the error.
        lastName = last_name_et.getText().toString().trim();
        if (last_name_et.getText().toString().trim().isEmpty()) {
            last_name_til.setError(getString(R.string.error_last_name));
            return false;
        } else {
            last_name_til.setError(null);
        }

        return true;
    }

    private boolean validateEmail() {
        emailAddress = email_et.getText().toString().trim();
        // Empty input and input rejected by AppUtils.isValidEmail both show the same error.
        if (emailAddress.isEmpty() || !AppUtils.isValidEmail(emailAddress)) {
            email_til.setError(getString(R.string.error_email));
            return false;
        } else {
            email_til.setError(null);
        }

        return true;
    }

    private boolean validatePhoneNumber() {
        phoneNumber = phone_number_et.getText().toString().trim();
        // Only the trimmed length is checked. "98765" (5 chars) fails and "9876543210" (10)
        // passes; characters are not checked to be digits here.
        if (phoneNumber.isEmpty() || phoneNumber.length() < 10) {
            phone_number_til.setError(getString(R.string.error_phone_number));
            // This is the only validator that also moves focus to its field on failure.
            AppUtils.requestFocus(phone_number_et, this);
            return false;
        } else {
            phone_number_til.setError(null);
        }
        return true;
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A failed profile update (status false, no response) makes the save button clickable
        // again, so the user can retry. The response is matched by a substring of the URL.
        if (!status && url.contains("mobapp/user/updateUserProfile.php")) {
            edit_user_details_fab.setClickable(true);
        } else if (status) {
            if (url.contains("mobapp/user/updateUserProfile.php")) {
                // Any successful update response unlocks the button before the status is examined.
                edit_user_details_fab.setClickable(true);
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // Plain success: all four fields, mobile number included, are written to the
                    // entity.
                    updateUser((UpdateUserDTO) responseDTO.getObject(), true);
                } else if (responseDTO.getStatus() == RestStrings.Defaults.phoneNumberChanged) {
                    // Phone-changed status: names and email go to the entity, but the new number
                    // goes through saveUserNewPhoneNumber. The shown number therefore stays the
                    // old one.
                    updateUser((UpdateUserDTO) responseDTO.getObject(), false);
                    // Sends phoneNumber as cached by the last validatePhoneNumber() run, so it
                    // matches the number just submitted.
                    requestOTP();
                } else {
                    AppUtils.showDialog(this, responseDTO.getMessage());
                    AppUtils.hideProgress();
                }
            } else if (url.contains("mobapp/user/sendOTPToNewMobileNumber.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    RequestOTPDTO requestOTPDTO = (RequestOTPDTO) responseDTO.getObject();
                    // Opens the OTP screen with the number returned in the server response, not
                    // the locally cached one.
                    setOTPVerification(requestOTPDTO.getMobileNumber());
                    AppUtils.hideProgress();
                } else {
                    AppUtils.showDialog(this, responseDTO.getMessage());
                    AppUtils.hideProgress();
                }
            }
        }
    }

    private void requestOTP() {
        // Builds the OTP request from the values cached by the last validation and the current
        // user's ID.
        RequestOTPDTO requestOTPDTO = new RequestOTPDTO();
        requestOTPDTO.setMobileNumber(phoneNumber);
        requestOTPDTO.setFirstName(firstName);
        requestOTPDTO.setLastName(lastName);
        requestOTPDTO.setUserID(CalnoRa.mInstance.getEntity().getUserID());
        // The string passed here matches the "type" argument given to the OTP fragment in
        // setOTPVerification.
        CalnoRa.mInstance.requestOtpForMobileNumberUpdate(this, requestOTPDTO, "UserDetailsActivity");
    }

    /**
     * The flag decides whether the returned mobile number goes straight into the entity (true) or
     * into CalnoRa's separate new-number storage (false).
     */
    private void updateUser(UpdateUserDTO updateUserDTO, Boolean saveToEntity) {
        UserEntity entity = CalnoRa.mInstance.getEntity();
        entity.setFirstName(updateUserDTO.getFirstName());
        entity.setLastName(updateUserDTO.getLastName());
        entity.setEmail(updateUserDTO.getEmail());
        if (saveToEntity)
            entity.setMobileNumber(updateUserDTO.getMobileNumber());
        else
            CalnoRa.mInstance.saveUserNewPhoneNumber(updateUserDTO.getMobileNumber());
        // Persists the entity, then setDetails redraws the fields from it and leaves edit mode.
        entity.save();
        setDetails();
    }

    private void setOTPVerification(String phoneNumber) {
        setTitle(getString(R.string.otp_verification_fragment));
        // The fragment reads the number and caller type from the "phonenumber" and "type"
        // arguments.
        OTPVerficationFragment fragment = new OTPVerficationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phonenumber", phoneNumber);
        bundle.putString("type", "UserDetailsActivity");
        fragment.setArguments(bundle);
        // Uses replace, so whatever fragment is in the container is swapped out. The tag is what
        // removeOTPVerification and onOTPVerificationSuccess look up.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment, getString(R.string.otp_verification_fragment))
                .commit();
        edit_user_details_fab.setVisibility(View.GONE);
        profile_holder_ll.setVisibility(View.GONE);
        fragment_container.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of setOTPVerification: restores the title, removes the tagged OTP fragment and shows
     * the profile views again.
     */
    public void removeOTPVerification() {
        setTitle(getString(R.string.action_account));
        getSupportFragmentManager()
                .beginTransaction()
                .remove(AppUtils.getFragment(getString(R.string.otp_verification_fragment), this))
                .commit();
        edit_user_details_fab.setVisibility(View.VISIBLE);
        profile_holder_ll.setVisibility(View.VISIBLE);
        fragment_container.setVisibility(View.GONE);
    }

    /**
     * Does the same teardown as removeOTPVerification, then shows the given message in a dialog.
     * It does not reload the fields from the entity here.
     */
    public void onOTPVerificationSuccess(String message) {
        setTitle(getString(R.string.action_account));
        getSupportFragmentManager().beginTransaction()
                .remove(AppUtils.getFragment(getString(R.string.otp_verification_fragment), this))
                .commit();
        edit_user_details_fab.setVisibility(View.VISIBLE);
        profile_holder_ll.setVisibility(View.VISIBLE);
        fragment_container.setVisibility(View.GONE);
        AppUtils.showDialog(this, message);
    }
}

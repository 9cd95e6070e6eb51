/*
 * Registration form with first name, last name, phone, email, password and confirmation fields.
 * The sign-up button runs six checks in that order with &&, so only the first failing field shows
 * an error; each check that reads a value caches it trimmed in a field. When all pass, a
 * UserEntity marked as a normal login is built from those cached values and saved locally. A
 * RequestOTPDTO with the same name, phone and email then goes to CalnoRa.requestOtp. The Facebook
 * button is passed on to SignUpSignInActivity, and update() lets a caller clear the form.
 */
package com.calnora.signup_signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.entities.UserEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

/**
 * Fragment to user enter his registration credentials
 */

public class SignUpFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = SignUpFragment.class.getSimpleName();
    EditText first_name_et;
    TextInputLayout first_name_til;
    EditText last_name_et;
    TextInputLayout last_name_til;
    EditText phone_number_et;
    TextInputLayout phone_number_til;
    EditText email_et;
    TextInputLayout email_til;
    EditText password_et;
    TextInputLayout password_til;
    EditText cofirm_password_et;
    TextInputLayout cofirm_password_til;
    FloatingActionButton sign_up_fab;
    private FloatingActionButton fb_sign_fab;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String password;
    /**
     * Despite its name, this holds the trimmed main password field, written by validatePassword
     * and saved as the entity's password.
     */
    private String confirmPassword;
    private String emailAddress;

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        first_name_til = ViewUtils.findViewById(view, R.id.first_name_til);
        first_name_et = ViewUtils.findViewById(view, R.id.first_name_et);

        last_name_til = ViewUtils.findViewById(view, R.id.last_name_til);
        last_name_et = ViewUtils.findViewById(view, R.id.last_name_et);

        phone_number_til = ViewUtils.findViewById(view, R.id.phone_number_til);
        phone_number_et = ViewUtils.findViewById(view, R.id.phone_number_et);

        email_til = ViewUtils.findViewById(view, R.id.email_til);
        email_et = ViewUtils.findViewById(view, R.id.email_et);

        password_til = ViewUtils.findViewById(view, R.id.password_til);
        password_et = ViewUtils.findViewById(view, R.id.password_et);

        cofirm_password_til = ViewUtils.findViewById(view, R.id.cofirm_password_til);
        cofirm_password_et = ViewUtils.findViewById(view, R.id.cofirm_password_et);

        sign_up_fab = ViewUtils.findViewById(view, R.id.sign_up_fab);
        fb_sign_fab = ViewUtils.findViewById(view, R.id.fb_sign_fab);

        sign_up_fab.setOnClickListener(this);
        fb_sign_fab.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    private boolean validateFirstName() {
        firstName = first_name_et.getText().toString().trim();
        if (first_name_et.getText().toString().trim().isEmpty()) {
            first_name_til.setError(getString(R.string.error_first_name));
            return false;
        } else {
            first_name_til.setError(null);
        }
        return true;
    }

    /**
     * Clears the text of all six fields; any error messages already shown on the input layouts
     * stay as they are.
     */
    public void update() {
        Log.e(TAG, "update: ");
        setEmpty(first_name_et);
        setEmpty(last_name_et);
        setEmpty(email_et);
        setEmpty(phone_number_et);
        setEmpty(password_et);
        setEmpty(cofirm_password_et);
    }

    /**
     * Public so that callers other than update can clear a single field the same way.
     */
    public void setEmpty(EditText et) {
        et.setText("");
    }

    /**
     * Same rule as the first name: only emptiness after trimming is rejected.
     */
    private boolean validateLastName() {
        lastName = last_name_et.getText().toString().trim();
        if (last_name_et.getText().toString().trim().isEmpty()) {
            last_name_til.setError(getString(R.string.error_last_name));
            return false;
        } else {
            last_name_til.setError(null);
        }
        return true;
    }

    /**
     * An empty address is rejected before AppUtils.isValidEmail is asked, and whitespace around
     * the address is trimmed first.
     */
    private boolean validateEmail() {
        emailAddress = email_et.getText().toString().trim();
        if (emailAddress.isEmpty() || !AppUtils.isValidEmail(emailAddress)) {
            email_til.setError(getString(R.string.error_email));
            return false;
        } else {
            email_til.setError(null);
        }
        return true;
    }

    /**
     * Trimmed length must be at least 6, so "pass1" (5) fails with the length error while "pass12"
     * passes.
     */
    private boolean validatePassword() {
        boolean returnValue = false;
        confirmPassword = password_et.getText().toString().trim();
        if (password_et.getText().toString().trim().isEmpty()) {
            password_til.setError(getString(R.string.error_password));
        } else if (password_et.getText().toString().trim().length() < 6) {
            password_til.setError(getString(R.string.error_password_length));
        } else {
            password_til.setError(null);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * The empty and length checks use trimmed text, but the equality check compares the raw texts.
     * "secret1" and "secret1 " both pass the length check yet fail as a mismatch.
     */
    private boolean validatePasswordCompare() {
        boolean returnValue = false;

        if (cofirm_password_et.getText().toString().trim().isEmpty()) {
            cofirm_password_til.setError(getString(R.string.error_password));
        } else if (cofirm_password_et.getText().toString().trim().length() < 6) {
            cofirm_password_til.setError(getString(R.string.error_password_length));
        } else if (!TextUtils.equals(cofirm_password_et.getText().toString(), password_et.getText().toString())) {
            cofirm_password_til.setError(getString(R.string.error_password_mismatch));
        } else {
            cofirm_password_til.setError(null);
            returnValue = true;
        }
        return returnValue;
    }

    /**
     * Same rule as on the sign-in screen: at least 10 characters after trimming, with no check on
     * which characters, and focus returns to the field on failure.
     */
    private boolean validatePhoneNumber() {
        phoneNumber = phone_number_et.getText().toString().trim();
        if ((phoneNumber.isEmpty() || phoneNumber.length() < 10)) {
            phone_number_til.setError(getString(R.string.error_phone_number));
            AppUtils.requestFocus(phone_number_et, getActivity());
            return false;
        } else {
            phone_number_til.setError(null);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_sign_fab:      //fb login
                ((SignUpSignInActivity) getActivity()).FaceBookLogin();
                break;
            case R.id.sign_up_fab:    //signup using normal login
                // The order of the checks decides which single error the user sees first; a later
                // field is not checked until every earlier one passes.
                if (validateFirstName() && validateLastName() && validatePhoneNumber() && validateEmail() && validatePassword() && validatePasswordCompare()) {
                    //create user entity and save in database
                    UserEntity entity = new UserEntity();
                    entity.setFirstName(firstName);
                    entity.setLastName(lastName);
                    entity.setMobileNumber(phoneNumber);
                    entity.setEmail(emailAddress);
                    entity.setPassword(confirmPassword);
                    entity.setDeviceId(CalnoRa.mInstance.getDeviceToken());
                    entity.setTypeOfLogin(RestStrings.Defaults.normal);
                    // The entity is saved before the OTP request is sent, so a local record exists
                    // whatever the request later returns.
                    entity.save();

                    //perform OTP request
                    RequestOTPDTO otp = new RequestOTPDTO();
                    otp.setMobileNumber(phoneNumber);
                    otp.setEmail(emailAddress);
                    otp.setFirstName(firstName);
                    otp.setLastName(lastName);  //set OTP DTO data
                    // The request goes through the activity with this fragment's TAG, so this
                    // fragment gets no callback for the result.
                    CalnoRa.mInstance.requestOtp(getActivity(), otp, TAG);
                }
                break;

        }
    }
}

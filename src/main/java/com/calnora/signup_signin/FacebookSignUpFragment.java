/*
 * Collects the remaining sign-up details after a Facebook login, prefilled from the graph response
 * JSON passed in the arguments, and then starts phone verification. When the sign-up button is
 * pressed, six validators run in order. Each reads its field into a member, shows or clears its
 * error, and the chain stops at the first failure. On success a UserEntity with the facebook login
 * type and id is saved, and an OTP request is sent with the host activity passed to requestOtp.
 * The password is optional: both password checks pass when the password field is empty.
 */
package com.calnora.signup_signin;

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
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.entities.UserEntity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

import org.json.JSONObject;

public class FacebookSignUpFragment extends Fragment implements View.OnClickListener {

    private TextInputLayout first_name_til;
    private EditText first_name_et;
    private TextInputLayout last_name_til;
    private EditText last_name_et;
    private TextInputLayout phone_number_til;
    private EditText phone_number_et;
    private TextInputLayout email_til;
    private EditText email_et;
    private FloatingActionButton sign_up_fab;
    private String firstName;
    private String lastName;
    private String phoneNumber;
    private String emailAddress;
    private TextInputLayout password_til;
    private EditText password_et;
    private TextInputLayout cofirm_password_til;
    private EditText cofirm_password_et;
    private String confirmPassword;
    private static final String TAG = FacebookSignUpFragment.class.getSimpleName();
    /**
     * Taken from the JSON "id" field; stays null if the JSON cannot be parsed.
     */
    private String fId;

    public FacebookSignUpFragment(){}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facebook_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        first_name_til = ViewUtils.findViewById(view,R.id.first_name_til);
        first_name_et = ViewUtils.findViewById(view,R.id.first_name_et);
        last_name_til = ViewUtils.findViewById(view,R.id.last_name_til);
        last_name_et = ViewUtils.findViewById(view,R.id.last_name_et);
        phone_number_til = ViewUtils.findViewById(view,R.id.phone_number_til);
        phone_number_et = ViewUtils.findViewById(view,R.id.phone_number_et);
        email_til = ViewUtils.findViewById(view,R.id.email_til);
        email_et = ViewUtils.findViewById(view,R.id.email_et);
        sign_up_fab = ViewUtils.findViewById(view,R.id.sign_up_fab);

        password_til = ViewUtils.findViewById(view,R.id.password_til);
        password_et = ViewUtils.findViewById(view,R.id.password_et);
        cofirm_password_til = ViewUtils.findViewById(view,R.id.cofirm_password_til);
        cofirm_password_et = ViewUtils.findViewById(view,R.id.cofirm_password_et);

        // Focus starts on the phone number, the field that is never filled from the JSON.
        AppUtils.requestFocus(phone_number_et,getActivity());
        sign_up_fab.setOnClickListener(this);
        setValues();
    }

    private void setValues() {
        String facebookObject = getArguments().getString("facebookGraphResponse");

        // Any parse failure is caught below, leaving the fields blank for the user to type.
        try {
            JSONObject jsonObject = new JSONObject(facebookObject);
            // optString returns an empty string for a missing key, so absent fields stay blank
            // instead of throwing.
            first_name_et.setText(jsonObject.optString("first_name"));
            last_name_et.setText(jsonObject.optString("last_name"));
            email_et.setText(jsonObject.optString("email"));
            fId = jsonObject.optString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean validateFirstName(){
        boolean status;
        // Each validator stores the trimmed text in a member before checking it, so onClick can
        // use the values afterwards; input of only spaces counts as empty.
        firstName = first_name_et.getText().toString().trim();
        if(first_name_et.getText().toString().trim().isEmpty()){
            first_name_til.setError(getString(R.string.error_first_name));
            status = false;
        } else {
            first_name_til.setError(null);
            status = true;
        }
        return status;
    }

    private boolean validateLastName(){
        boolean status;
        lastName = last_name_et.getText().toString().trim();
        if(last_name_et.getText().toString().trim().isEmpty()){
            last_name_til.setError(getString(R.string.error_last_name));
            status = false;
        } else {
            last_name_til.setError(null);
            status = true;
        }
        return status;
    }

    private boolean validateEmail(){
        boolean status;
        emailAddress = email_et.getText().toString().trim();
        if(emailAddress.isEmpty() || !AppUtils.isValidEmail(emailAddress)) {
            email_til.setError(getString(R.string.error_email));
            status = false;
        } else {
            email_til.setError(null);
            status = true;
        }
        return status;
    }

    private boolean validatePhoneNumber(){
        boolean status;
        phoneNumber = phone_number_et.getText().toString().trim();
        // Only the length is tested: "98765" (5 characters) gets the error and takes focus back,
        // while any 10 or more characters pass.
        if(phoneNumber.isEmpty() || phoneNumber.length() < 10){
            phone_number_til.setError(getString(R.string.error_phone_number));
            AppUtils.requestFocus(phone_number_et,getActivity());
            status = false;
        } else {
            phone_number_til.setError(null);
            status = true;
        }
        return status;
    }

    private boolean validatePassword(){
        boolean status = false;
        // Despite its name, confirmPassword holds the text of password_et, and onClick saves it as
        // the user's password.
        confirmPassword = password_et.getText().toString().trim();
        // An empty password skips every check and returns true. Because status starts false,
        // returning status means failure and !status means success. Example: "abc" sets the length
        // error and returns false; "abcdef" clears the error and returns true.
        if(confirmPassword.length() > 0) {
            if (password_et.getText().toString().trim().isEmpty()) {
                password_til.setError(getString(R.string.error_password));
                return status;
            }
            if (password_et.getText().toString().trim().length() < 6) {
                password_til.setError(getString(R.string.error_password_length));
                return status;
            }
            password_til.setError(null);
        }
        return !status;
    } private boolean validatePasswordCompare(){
        boolean status = false;
        // The confirm checks run only when a password was entered.
        if(password_et.getText().toString().trim().length() > 0) {
            if (cofirm_password_et.getText().toString().trim().isEmpty()) {
                cofirm_password_til.setError(getString(R.string.error_password));
                return status;
            }
            if (cofirm_password_et.getText().toString().trim().length() < 6) {
                cofirm_password_til.setError(getString(R.string.error_password_length));
                return status;
            }
            // The equality test compares the untrimmed texts, so "secret1 " and "secret1" differ
            // even though both pass the trimmed length checks.
            if (!TextUtils.equals(cofirm_password_et.getText().toString(), password_et.getText().toString())) {
                cofirm_password_til.setError(getString(R.string.error_password_mismatch));
                return status;
            }
            cofirm_password_til.setError(null);
        }
        return !status;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sign_up_fab:
                // && stops at the first failing validator, so only that field gets a new error;
                // later fields keep whatever error they showed before.
                if(validateFirstName() && validateLastName() && validatePhoneNumber() && validateEmail() && validatePassword() && validatePasswordCompare()){
                    UserEntity userEntity = new UserEntity();
                    userEntity.setFirstName(firstName);
                    userEntity.setLastName(lastName);
                    userEntity.setMobileNumber(phoneNumber);
                    userEntity.setEmail(emailAddress);
                    userEntity.setPassword(confirmPassword);
                    userEntity.setDeviceId(CalnoRa.mInstance.getDeviceToken());
                    userEntity.setTypeOfLogin(RestStrings.Defaults.facebook);
                    userEntity.setFbID(fId);
                    // Saved locally before the OTP request is sent.
                    userEntity.save();
                    RequestOTPDTO requestOTPDTO = new RequestOTPDTO();
                    requestOTPDTO.setMobileNumber(phoneNumber);
                    requestOTPDTO.setEmail(emailAddress);
                    requestOTPDTO.setFirstName(firstName);
                    requestOTPDTO.setLastName(lastName);
                    // The host activity is passed with the request; its returnResults handles the
                    // sendOTP response and switches to verification on success.
                    CalnoRa.mInstance.requestOtp(getActivity(),requestOTPDTO,TAG);
                }
                break;
            default:break;
        }
    }
}

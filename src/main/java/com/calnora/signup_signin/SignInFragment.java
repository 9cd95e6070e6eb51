/*
 * Login screen with phone and password fields plus buttons for Facebook login and forgot password,
 * both passed on to SignUpSignInActivity. Normal login checks the phone first and the password
 * second, each check storing its trimmed value in a field. loginUser then builds a SignInDTO from
 * those fields, the device type and the device token, and hands it to CalnoRa.signInUser together
 * with the activity. The fragment must be hosted by SignUpSignInActivity, because the click
 * handlers cast to it.
 */
package com.calnora.signup_signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.SignInDTO;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.percolate.caffeine.ViewUtils;

/**
 * Fragment to user enter his login credentials
 */

public class SignInFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "SignInFragment";
    EditText phone_number_et;
    TextInputLayout phone_number_til;
    EditText password_et;
    TextInputLayout password_til;
    private FloatingActionButton login_fab;
    TextView forgot_password;
    private FloatingActionButton fb_login_fab;
    /**
     * Trimmed password cached by validatePassword and read by loginUser.
     */
    private String password;
    private String phoneNumber;


    public SignInFragment() {
        // Required empty public constructor
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        phone_number_til = ViewUtils.findViewById(view, R.id.phone_number_til);
        phone_number_et = ViewUtils.findViewById(view, R.id.phone_number_et);

        password_til = ViewUtils.findViewById(view, R.id.password_til);
        password_et = ViewUtils.findViewById(view, R.id.password_et);
        login_fab = ViewUtils.findViewById(view, R.id.login_fab);
        fb_login_fab = ViewUtils.findViewById(view, R.id.fb_login_fab);
        forgot_password = ViewUtils.findViewById(view, R.id.forgot_password);

        login_fab.setOnClickListener(this);
        fb_login_fab.setOnClickListener(this);
        forgot_password.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_in, container, false);
    }

    /**
     * Input is trimmed before checking, so " abc12 " becomes "abc12" with length 5 and gets the
     * length error; an empty field gets the general password error instead.
     */
    private boolean validatePassword() {
        boolean returnValue = false;
        password = password_et.getText().toString().trim();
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
     * Only the length of the trimmed text is checked: "98765 4321" has 10 characters and passes,
     * because the characters themselves are not checked. On failure, focus moves back to the
     * field.
     */
    private boolean validatePhoneNumber() {
        phoneNumber = phone_number_et.getText().toString().trim();
        if (phoneNumber.isEmpty() || phoneNumber.length() < 10) {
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
            case R.id.forgot_password:  //go to forgot password
                ((SignUpSignInActivity) getActivity()).gotoForgotPassword(phone_number_et.getText().toString());
                break;
            case R.id.fb_login_fab:     //perform fb login
                ((SignUpSignInActivity) getActivity()).FaceBookLogin();
                break;
            case R.id.login_fab:        //perform normal login
                loginUser();
                break;
        }

    }

    private void loginUser() {
        // && short-circuits, so the password is not checked, and shows no error, until the phone
        // number passes.
        if (validatePhoneNumber() && validatePassword()) {
            SignInDTO signInDTO = new SignInDTO();
            signInDTO.setDeviceType(RestStrings.Defaults.android);
            signInDTO.setPassword(password);
            signInDTO.setMobileNumber(phoneNumber);
            signInDTO.setDeviceID(CalnoRa.mInstance.getDeviceToken());
            // The activity, not this fragment, goes to the sign-in call, so any response handling
            // is outside this class.
            CalnoRa.mInstance.signInUser(getActivity(), signInDTO);
        }
    }
}

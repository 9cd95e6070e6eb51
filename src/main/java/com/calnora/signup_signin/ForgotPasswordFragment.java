/*
 * Asks for an email address and requests a password reset for it. The button validates the trimmed
 * email, and only if it passes does it call CalnoRa.mInstance.forgotPassword with this fragment as
 * the callback. returnResults then toasts the server message and finishes the host activity on
 * success, or shows the message in a dialog otherwise.
 */
package com.calnora.signup_signin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

public class ForgotPasswordFragment extends Fragment implements View.OnClickListener, RestCallBacks {

    private static final String TAG = "ForgotPasswordFragment";
    FloatingActionButton forgot_password_fab;
    TextInputLayout email_til;
    EditText email_et;
    /**
     * Written by every validateEmail call, valid or not; callForgotPasswordApi sends it only after
     * that call returns true.
     */
    String emailAddress;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        email_til = ViewUtils.findViewById(view,R.id.email_til);
        email_et = ViewUtils.findViewById(view,R.id.email_et);
        forgot_password_fab = ViewUtils.findViewById(view,R.id.forgot_password_fab);
        forgot_password_fab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.forgot_password_fab:
                callForgotPasswordApi();
                break;
            default:break;
        }
    }

    private void callForgotPasswordApi() {
        if(validateEmail()){
            CalnoRa.mInstance.forgotPassword(this, emailAddress);
        }
    }

    private boolean validateEmail(){
        boolean status;
        emailAddress = email_et.getText().toString().trim();
        // Empty and malformed addresses get the same error message; a valid address clears any
        // earlier error.
        if(emailAddress.isEmpty() || !AppUtils.isValidEmail(emailAddress)) {
            email_til.setError(getString(R.string.error_email));
            status = false;
        } else {
            email_til.setError(null);
            status = true;
        }
        return status;
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        Log.e(TAG, "returnResults:Url--> "+url );
        if(status){
            // Other urls and failed statuses are ignored, leaving the screen as it is.
            if(url.contains("mobapp/user/forgotPassword.php")){
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response)response).body();
                Log.e(TAG, "returnResults:response--> "+responseDTO.getMessage() );
                if (responseDTO.getStatus() == RestStrings.Defaults.success){
                    ToastUtils.quickToast(getActivity(),responseDTO.getMessage());
                    // Finishing closes the host activity along with this fragment, since the reset
                    // request has been accepted.
                    getActivity().finish();
                } else {
                    AppUtils.showDialog(getActivity(),responseDTO.getMessage());
                }
            }
        }
    }
}

/*
 * Collects a one-time code for a phone number given in the fragment's arguments and sends it
 * through the application singleton. The "type" argument names the hosting activity and decides
 * which request goes out. Pressing verify checks the field, then calls either otpVerification or
 * updateNewMobileNumber with this fragment as the RestCallBacks listener. The resend link only
 * shows a toast. returnResults picks the handler by the request URL: a verified code signs the
 * user up through FacebookSignUpForgotPasswordActivity, and an updated number is stored on the
 * cached user entity before UserDetailsActivity is told. The arguments must be set before the view
 * is created.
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
import android.widget.TextView;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.rest.RestStrings;
import com.calnora.userprofile.UserDetailsActivity;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ToastUtils;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

/**
 * To confirm the given OTP number
 */

public class OTPVerficationFragment extends Fragment implements View.OnClickListener, RestCallBacks {

    private static final String TAG = OTPVerficationFragment.class.getSimpleName();
    private EditText otp_et;
    private TextInputLayout otp_til;
    private String otp;
    private String phoneNumber;
    private TextView mobile_number_tv;
    private FloatingActionButton verify_otp_fab;
    private TextView resend_otp_tv;
    /**
     * Simple class name of the hosting activity, read from the "type" argument; it is compared
     * with TextUtils.equals, so a null or unknown value matches no branch.
     */
    private String activityTag;

    public OTPVerficationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
    }

    private void init(View view) {
        mobile_number_tv = ViewUtils.findViewById(view, R.id.mobile_number_tv);
        resend_otp_tv = ViewUtils.findViewById(view, R.id.resend_otp_tv);
        otp_til = ViewUtils.findViewById(view, R.id.otp_til);
        otp_et = ViewUtils.findViewById(view, R.id.otp_et);
        verify_otp_fab = ViewUtils.findViewById(view, R.id.verify_otp_fab);
        verify_otp_fab.setOnClickListener(this);
        resend_otp_tv.setOnClickListener(this);

        // getArguments() returns null when no bundle was set, so this line throws if the fragment
        // is shown without arguments.
        phoneNumber = getArguments().getString("phonenumber");
        activityTag = getArguments().getString("type");
        // String.valueOf turns a missing number into the text "null" rather than throwing.
        mobile_number_tv.setText(String.valueOf(phoneNumber));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otpverfication, container, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify_otp_fab:
                if (validateOtp()) {
                    // When the tag matches neither activity, a valid code is accepted but no
                    // request is sent.
                    if (TextUtils.equals(activityTag, FacebookSignUpForgotPasswordActivity.class.getSimpleName()))
                        CalnoRa.mInstance.otpVerification(this, phoneNumber, otp, TAG);
                    else if (TextUtils.equals(activityTag, UserDetailsActivity.class.getSimpleName()))
                        CalnoRa.mInstance.updateNewMobileNumber(this, phoneNumber, otp, TAG);
                }
                break;
            case R.id.resend_otp_tv:
                // No request is made here; the toast is the only effect of tapping resend.
                ToastUtils.quickToast(getActivity(), getString(R.string.otp_sent));
                break;
        }

    }

    private boolean validateOtp() {
        // The trimmed code is kept in the field because onClick reads it right after this check
        // returns true.
        otp = otp_et.getText().toString().trim();
        if (otp_et.getText().toString().trim().isEmpty()) {
            otp_til.setError(getString(R.string.error_otp));
            return false;
        } else {
            otp_til.setError(null);
        }
        return true;
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        // A failed call (status false) is ignored with no message to the user.
        if (status) {
            // Responses are matched by a substring of the request path, so each branch handles
            // only the endpoint whose path it contains.
            if (url.contains("mobapp/user/verifyOTP.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // A success with a tag other than the Facebook/forgot-password activity does
                    // nothing further here.
                    if (TextUtils.equals(activityTag, FacebookSignUpForgotPasswordActivity.class.getSimpleName()))
                        ((FacebookSignUpForgotPasswordActivity) getActivity()).signUpUser();
                } else AppUtils.showDialog(getActivity(), responseDTO.getMessage());
            } else if (url.contains("mobapp/user/updateNewMobileNumber.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    OTPVerified(responseDTO.getMessage());
                } else AppUtils.showDialog(getActivity(), responseDTO.getMessage());
            }

        }
    }

    /**
     * Reached only from the updateNewMobileNumber response, which is sent only when the tag names
     * UserDetailsActivity, so the cast matches the host. The new number is saved on the entity
     * before the activity is notified.
     */
    private void OTPVerified(String message) {
        CalnoRa.mInstance.getEntity().setMobileNumber(phoneNumber);
        CalnoRa.mInstance.getEntity().save();
        ((UserDetailsActivity) getActivity()).onOTPVerificationSuccess(message);
    }
}

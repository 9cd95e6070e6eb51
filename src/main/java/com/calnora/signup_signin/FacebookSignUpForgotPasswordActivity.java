/*
 * Hosts one of three fragments in fragment_container, chosen by the "type" extra: Facebook
 * sign-up, forgot password or OTP verification. It also finishes sign-up. Each fragment is added
 * with its title string as its tag, so after recreation init reads the title back from the
 * existing fragment instead of adding a new one. The activity receives sendOTP and signUpApi
 * results: a successful OTP request swaps in the verification fragment, and a successful sign-up
 * saves the user id and moves to ParentActivity through gotoParent. Error statuses show the server
 * message in a dialog.
 */
package com.calnora.signup_signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.calnora.R;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.dtos.SIgnUpResponseDTO;
import com.calnora.dtos.SignUpDTO;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.rest.RestStrings;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

public class FacebookSignUpForgotPasswordActivity extends AppCompatActivity implements RestCallBacks {

    private Toolbar toolbar;
    private static final String TAG = FacebookSignUpForgotPasswordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facebook_sign_up_forgot_password);
        init();
    }

    private void init() {
        toolbar = ViewUtils.findViewById(this, R.id.toolbar);
        setSupportActionBar(toolbar);
        // With no restored fragment and a null or unknown type, no branch matches and the
        // container stays empty.
        String type = getIntent().getStringExtra("type");
        // After a rotation the restored fragment stays; its tag is the string used as its title.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored != null) {
            setTitle(restored.getTag());
            // The up arrow is set again here because addForgotPasswordFragment, which normally
            // enables it, is skipped on this path.
            getSupportActionBar().setDisplayHomeAsUpEnabled(TextUtils.equals("forgotPassword", type));
        } else if(TextUtils.equals("facebook",type)){
            addFacebookSignUpFragment();
        } else if (TextUtils.equals("forgotPassword",type)){
            addForgotPasswordFragment();
        } else if (TextUtils.equals("otpVerification",type)){
            // The extra key is "phonenumber" in lower case, the same key put into each fragment's
            // bundle.
            String phoneNumber = getIntent().getStringExtra("phonenumber");
            setOTPVerification(phoneNumber);
        }
    }

    private void addFacebookSignUpFragment() {
        String facebookObject = getIntent().getStringExtra("facebookGraphResponse");
        setTitle(getString(R.string.facebook_signup));
        Bundle bundle = new Bundle();
        bundle.putString("facebookGraphResponse",facebookObject);
        FacebookSignUpFragment fragment = new FacebookSignUpFragment();
        fragment.setArguments(bundle);
        // The title string doubles as the fragment tag, which is what init reads back after
        // recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,getString(R.string.facebook_signup)).commit();
    }

    private void addForgotPasswordFragment() {
        String phoneNumber = getIntent().getStringExtra("phonenumber");
        setTitle(getString(R.string.forgot_password_fragment));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle bundle = new Bundle();
        bundle.putString("phonenumber",phoneNumber);
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,getString(R.string.forgot_password_fragment)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up closes the activity; the event still goes on to super, whose result is
                // returned.
                finish();
                break;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishing after starting ParentActivity keeps Back from returning here; the sign-up flag and
     * address fetch follow the switch.
     */
    public void gotoParent(){
        Intent intent = new Intent(this,ParentActivity.class);
        startActivity(intent);
        finish();
        CalnoRa.mInstance.setSignUpStatus(true);
        CalnoRa.mInstance.getAllAddresses();
    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if(status){
            if(url.contains("/mobapp/user/signUpApi.php")){
                SIgnUpResponseDTO responseDTO = (SIgnUpResponseDTO) ((Response)response).body();
                if(responseDTO.getStatus() == RestStrings.Defaults.success){
                    // Only the user id from the response is copied onto the shared entity before
                    // it is saved.
                    CalnoRa.mInstance.getEntity().setUserID(responseDTO.getUserEntity().getUserID());
                    // The password was kept only to be sent here; the device keeps no copy of it.
                    CalnoRa.mInstance.getEntity().setPassword(null);
                    CalnoRa.mInstance.getEntity().save();
                    gotoParent();
                } else {
                    AppUtils.showDialog(this,responseDTO.getMessage());
                }
            } else if(url.contains("mobapp/user/sendOTP.php")){
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response)response).body();
                if(responseDTO.getStatus() == RestStrings.Defaults.success){
                    // The number passed to verification is the one in the server's response
                    // object, cast here to RequestOTPDTO.
                    RequestOTPDTO verificationDTO = (RequestOTPDTO) responseDTO.getObject();
                    setOTPVerification(verificationDTO.getMobileNumber());
                } else {
                    AppUtils.showDialog(this,responseDTO.getMessage());
                }
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void setOTPVerification(String phoneNumber) {
        // Uses the same title-as-tag pattern, so a restored OTP fragment also gets its title back
        // in init.
        setTitle(getString(R.string.otp_verification_fragment));
        OTPVerficationFragment fragment = new OTPVerficationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phonenumber",phoneNumber);
        bundle.putString("type",TAG);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,fragment,getString(R.string.otp_verification_fragment)).commit();
    }

    /**
     * Every field comes from CalnoRa.mInstance.getEntity(), which must already hold the user's
     * details and password; the result returns to this activity's returnResults.
     */
    public void signUpUser() {
        UserEntity userEntity = CalnoRa.mInstance.getEntity();
        SignUpDTO signUpDTO = new SignUpDTO();
        signUpDTO.setDeviceType(RestStrings.Defaults.android);
        signUpDTO.setLoginType(userEntity.getTypeOfLogin());
        signUpDTO.setFirstName(userEntity.getFirstName());
        signUpDTO.setLastName(userEntity.getLastName());
        signUpDTO.setMobileNumber(userEntity.getMobileNumber());
        signUpDTO.setEmail(userEntity.getEmail());
        signUpDTO.setPassword(userEntity.getPassword());
        // The device id is taken from the current token rather than from the entity.
        signUpDTO.setDeviceID(CalnoRa.mInstance.getDeviceToken());
        signUpDTO.setFbID(userEntity.getFbID());
        CalnoRa.mInstance.signUpUser(this,signUpDTO,TAG);
    }
}

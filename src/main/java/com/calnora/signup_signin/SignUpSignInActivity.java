/*
 * Shows the sign-in and sign-up screens as two tabs and sends the user on to the next screen based
 * on server replies. On creation it clears the local databases, puts the sign-in page at pager
 * position 0 and the sign-up page at position 1, and creates a Facebook callback manager. A
 * Facebook login fetches the user's profile with a Graph request, keeps the raw JSON in
 * facebookGraphResponse, and sends the Facebook user ID to the server for verification.
 * returnResults picks its handling by request URL: it opens OTP verification, saves the user and
 * opens ParentActivity, or opens the Facebook sign-up page with the stored JSON. Facebook results
 * reach the registered callback only because onActivityResult passes them to callbackManager.
 */
package com.calnora.signup_signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.calnora.rest.RestStrings;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.calnora.R;
import com.calnora.adapter.FragmentViewPagerAdapter;
import com.calnora.application.CalnoRa;
import com.calnora.dtos.GeneralResponseDTO;
import com.calnora.dtos.RequestOTPDTO;
import com.calnora.dtos.SIgnUpResponseDTO;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.utils.AppUtils;
import com.calnora.utils.RestCallBacks;
import com.percolate.caffeine.ViewUtils;

import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Response;

import srinivas.fontmodulesri.CalligraphyContextWrapper;

public class SignUpSignInActivity extends AppCompatActivity implements RestCallBacks {

    private static final String TAG = "SignUpSignInActivity";
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private ViewPager viewPager;
    private FragmentViewPagerAdapter adapter;
    private TabLayout tabLayout;
    private Toolbar toolbar_global;
    /**
     * Raw Graph JSON of the last Facebook profile fetched; returnResults passes it on when
     * Facebook verification fails, and it is null until a Graph request has completed.
     */
    private String facebookGraphResponse;
    private UserEntity entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_sign_in);
        init();

    }

    private void init() {
        // Clears stored local data each time this screen is created, so any earlier session's
        // records are gone before a new sign-in or sign-up.
        CalnoRa.mInstance.clearAllDbs();
        loginButton = findViewById(R.id.login_button_fb);
        viewPager = ViewUtils.findViewById(this, R.id.viewpager);
        tabLayout = ViewUtils.findViewById(this, R.id.tabs);
        toolbar_global = ViewUtils.findViewById(this, R.id.toolbar);
        setSupportActionBar(toolbar_global);
        setTitle("");
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.black50), getResources().getColor(R.color.black80));
        // Created here so that onActivityResult always has a manager to forward to, even before
        // any Facebook login starts.
        callbackManager = CallbackManager.Factory.create();
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new FragmentViewPagerAdapter(getSupportFragmentManager());
        // Pages are added in order, so the sign-in page is position 0 and the sign-up page is
        // position 1; onPageSelected relies on this order.
        adapter.addFragment(new SignInFragment(), getString(R.string.sign_in));
        adapter.addFragment(new SignUpFragment(), getString(R.string.sign_up));
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {

                    // Only the sign-up page reacts when it is selected: update is called each time
                    // the user moves to it, and selecting position 0 does nothing.
                    case 1:
                        ((SignUpFragment) adapter.getItem(1)).update();
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes this activity explicitly after the default back handling.
        finish();
    }

    private void setPermissionAndCallBack() {
        loginButton.setReadPermissions(Arrays.asList(
                "public_profile, email, user_friends"));
        // Replaces the manager from init; onActivityResult reads the field, so it forwards to this
        // newer manager, which is the one registered in FaceBookLogin.
        callbackManager = CallbackManager.Factory.create();

    }

    public void FaceBookLogin() {
        // The permissions and a fresh callback manager are set before the login button is clicked
        // and the callback registered.
        setPermissionAndCallBack();
        loginButton.performClick();
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                final AccessToken accessToken = loginResult.getAccessToken();
                accessToken.getToken();

                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {

                            @Override
                            public void onCompleted(final JSONObject json,
                                                    GraphResponse response) {

                                try {

                                    final String facebookUserID = json.getString("id");
                                    // Stored before verifyUser so that the JSON is already on hand
                                    // if the server reply leads to the Facebook sign-up page.
                                    facebookGraphResponse = json.toString();
                                    verifyUser(facebookUserID);

                                } catch (Exception ex) {

                                    // A reply without an "id" or a failed parse is only printed,
                                    // so no verification request is sent and the user stays on
                                    // this screen.
                                    ex.printStackTrace();

                                }

                            }

                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields",
                        "id,name,email,gender, birthday,first_name,last_name");
                // The fields must be set before executeAsync, because they select what the Graph
                // reply contains.
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "onError: ", exception);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Facebook SDK gets its login result through this call; without it none of onSuccess,
        // onCancel or onError would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void returnResults(Boolean status, Object response, String url) {
        if (status) {
            // Replies are matched by a substring of the request URL, so each branch handles just
            // the endpoint whose path it names.
            if (url.contains("mobapp/user/sendOTP.php")) {
                GeneralResponseDTO responseDTO = (GeneralResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    RequestOTPDTO verificationDTO = (RequestOTPDTO) responseDTO.getObject();
                    gotoOTPVerification(verificationDTO.getMobileNumber());
                } else {
                    AppUtils.showDialog(this, responseDTO.getMessage());
                }
            } else if (url.contains("/mobapp/user/loginApi.php")) {
                SIgnUpResponseDTO responseDTO = (SIgnUpResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    responseDTO.getUserEntity().save();
                    gotoParent();
                } else {
                    AppUtils.showDialog(this, responseDTO.getMessage());
                }
            } else if (url.contains("/mobapp/user/fbVerificationApi.php")) {
                SIgnUpResponseDTO responseDTO = (SIgnUpResponseDTO) ((Response) response).body();
                if (responseDTO.getStatus() == RestStrings.Defaults.success) {
                    // Here the save runs inside an ActiveAndroid transaction, which is marked
                    // successful before it ends so the write commits.
                    ActiveAndroid.beginTransaction();
                    responseDTO.getUserEntity().save();
                    ActiveAndroid.setTransactionSuccessful();
                    ActiveAndroid.endTransaction();
                    gotoParent();
                } else {
                    // A negative verification reply is read as "no account yet", so the user goes
                    // to the Facebook sign-up page.
                    gotoFacebookSignUpPage(facebookGraphResponse);
                }
            }
        } else {
            if (url.contains("/mobapp/user/fbVerificationApi.php")) {
                gotoFacebookSignUpPage(facebookGraphResponse);
            }
        }
    }

    private void gotoParent() {
        Intent intent = new Intent(this, ParentActivity.class);
        startActivity(intent);
        finish();
        // The sign-up status is set and addresses are loaded after this activity has been
        // finished.
        CalnoRa.mInstance.setSignUpStatus(true);
        CalnoRa.mInstance.getAllAddresses();
    }

    private void gotoFacebookSignUpPage(String response) {
        Intent intent = new Intent(this, FacebookSignUpForgotPasswordActivity.class);
        intent.putExtra("type", "facebook");
        intent.putExtra("facebookGraphResponse", response);
        startActivity(intent);
        finish();

    }

    private void gotoOTPVerification(String phoneNumber) {
        Intent intent = new Intent(this, FacebookSignUpForgotPasswordActivity.class);
        intent.putExtra("type", "otpVerification");
        intent.putExtra("phonenumber", phoneNumber);
        startActivity(intent);
        finish();
    }

    public void gotoForgotPassword(String phoneNumber) {
        Intent intent = new Intent(this, FacebookSignUpForgotPasswordActivity.class);
        intent.putExtra("type", "forgotPassword");
        intent.putExtra("phonenumber", phoneNumber);
        // Unlike the other navigation methods this one does not call finish, so pressing back
        // returns to this screen.
        startActivity(intent);
    }

    private void verifyUser(String facebookUserID) {
        CalnoRa.mInstance.facebookVerification(this, facebookUserID);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

package com.calnora.signup_signin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.calnora.application.CalnoRa;
import com.calnora.home.ParentActivity;

/**
 * Launcher. Opens the home screen for a signed-up user, else sign up / sign in, and closes itself
 * so Back does not return here.
 */
public class SplashScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CalnoRa.mInstance.getSignUpStatus())
            startActivity(new Intent(this, ParentActivity.class));
        else
            startActivity(new Intent(this, SignUpSignInActivity.class));
        finish();
    }
}

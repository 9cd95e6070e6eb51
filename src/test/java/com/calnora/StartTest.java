/*
 * Checks where SplashScreen sends the user at launch: SignUpSignInActivity on a new install, and
 * ParentActivity after signedIn() from the AppTest base.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.SignUpSignInActivity;
import com.calnora.signup_signin.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher opens sign-in for a new install and home for a signed-up user. */
public class StartTest extends AppTest {
    @Test
    public void newInstallOpensSignIn() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The started intent is read right after setup(), so the splash must start the next screen
        // within its lifecycle calls.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SignUpSignInActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedUpUserOpensHome() {
        // The signed-in state must exist before the splash is built, since its choice is made
        // during setup().
        signedIn();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
    }
}

/*
 * Follows the forgot-password path from the sign-in page to FacebookSignUpForgotPasswordActivity,
 * then fills in and sends its form. The started intent carries type "forgotPassword". The form is
 * found by the forgot_password_fragment tag.
 */
package com.calnora;

import static com.calnora.SignInTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calnora.signup_signin.FacebookSignUpForgotPasswordActivity;
import com.calnora.signup_signin.SignUpSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** "forgot" on sign-in opens the forgot-password screen; the e-mail gets a new password. */
public class ForgotPasswordTest extends AppTest {
    @Test
    public void forgotPasswordMailsAndCloses() {
        SignUpSignInActivity signIn = Robolectric.buildActivity(SignUpSignInActivity.class).setup().get();
        // Page 0 of the sign-in pager holds the forgot link.
        page(signIn, 0).findViewById(R.id.forgot_password).performClick();
        Intent intent = shadowOf(signIn).getNextStartedActivity();
        assertEquals(FacebookSignUpForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("forgotPassword", intent.getStringExtra("type"));

        // The screen is built from the started intent so that its type extra reaches it.
        FacebookSignUpForgotPasswordActivity screen =
                Robolectric.buildActivity(FacebookSignUpForgotPasswordActivity.class, intent).setup().get();
        View form = screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.forgot_password_fragment)).getView();
        ((EditText) form.findViewById(R.id.email_et)).setText("ravi.kumar@example.com");
        form.findViewById(R.id.forgot_password_fab).performClick();
        // The reply comes back asynchronously, so the test waits for a toast; on success the toast
        // shows the message and the screen finishes.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("A new password has been sent to your e-mail address", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}

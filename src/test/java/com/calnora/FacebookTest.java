/*
 * Checks the part of Facebook sign-in that the app owns. The first test feeds the sign-up screen a
 * Graph profile as an intent extra, completes sign-up with a new phone number and the OTP that the
 * backend issued for it, and then signs the same Facebook id in again through
 * CalnoRa.facebookVerification. The second test passes an id the server does not know and expects
 * the Facebook sign-up screen to open. Results are checked through the next started activity and
 * the locally stored UserEntity.
 */
package com.calnora;

import static com.calnora.SignUpTest.verifyOtp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.calnora.application.CalnoRa;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.FacebookSignUpForgotPasswordActivity;
import com.calnora.signup_signin.SignUpSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Facebook's own login cannot run here, so the tests start where the app takes over: the
 * Facebook sign-up screen fed with a Graph profile, and the verification the Graph callback asks for.
 */
public class FacebookTest extends AppTest {
    /**
     * Neither the Facebook id nor this phone number is in the backend's seed.
     */
    private static final String FB_ID = "fb-555", NEW_PHONE = "9000011111";

    private static String text(View root, int id) {
        return ((EditText) root.findViewById(id)).getText().toString();
    }

    @Test
    public void facebookSignUpThenFacebookIdSignsIn() {
        // The Graph profile is passed as a JSON string extra with "type" set to "facebook", which
        // selects the sign-up fragment.
        Intent intent = new Intent().putExtra("type", "facebook").putExtra("facebookGraphResponse",
                "{\"id\":\"" + FB_ID + "\",\"first_name\":\"Meera\",\"last_name\":\"Nair\",\"email\":\"meera@example.com\"}");
        FacebookSignUpForgotPasswordActivity screen =
                Robolectric.buildActivity(FacebookSignUpForgotPasswordActivity.class, intent).setup().get();
        View form = screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.facebook_signup)).getView();
        // The form opens already filled with the profile's names and email.
        assertEquals("Meera", text(form, R.id.first_name_et));
        assertEquals("Nair", text(form, R.id.last_name_et));
        assertEquals("meera@example.com", text(form, R.id.email_et));
        ((EditText) form.findViewById(R.id.phone_number_et)).setText(NEW_PHONE);
        form.findViewById(R.id.sign_up_fab).performClick();
        // Submitting shows the OTP fragment, and the wait lasts until that fragment has a view to
        // type into.
        until(() -> {
            Fragment otp = screen.getSupportFragmentManager()
                    .findFragmentByTag(screen.getString(R.string.otp_verification_fragment));
            return otp != null && otp.getView() != null;
        });
        // The OTP is taken from the backend for the new number, so only the code the server issued
        // is used.
        verifyOtp(screen, server.lastOtp(NEW_PHONE));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ParentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Next time the Graph callback hands the id to the server: the user it knows signs in.
        SignUpSignInActivity signIn = Robolectric.buildActivity(SignUpSignInActivity.class).setup().get();
        // No user is stored locally at this point, so any user found afterwards comes from the
        // server's reply.
        assertNull(UserEntity.getUser());
        CalnoRa.mInstance.facebookVerification(signIn, FB_ID);
        until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(ParentActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        UserEntity user = UserEntity.getUser();
        // The stored user is rebuilt from the server's record, including the Facebook id, login
        // type "1" and the phone number typed at sign-up.
        assertEquals("as the server stored it", FB_ID, user.getFbID());
        assertEquals("1", user.getTypeOfLogin());
        assertEquals(NEW_PHONE, user.getMobileNumber());
    }

    @Test
    public void unknownFacebookIdOpensFacebookSignUp() {
        SignUpSignInActivity signIn = Robolectric.buildActivity(SignUpSignInActivity.class).setup().get();
        CalnoRa.mInstance.facebookVerification(signIn, "fb-unknown");
        until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        // An unknown id leads to the Facebook sign-up screen instead of home, and no user is
        // stored.
        assertEquals(FacebookSignUpForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("facebook", next.getStringExtra("type"));
        assertNull(UserEntity.getUser());
    }
}

/*
 * Checks the change-password card of the profile screen against the backend. submit signs in the
 * seeded user, opens the card, fills in the old password and the new password twice, and taps
 * submit. Each test then waits for the reply: a success closes the card and the new password then
 * works at sign-in, a reply that arrives after the user has gone back is ignored, and a wrong old
 * password shows the server's message while the card stays open.
 */
package com.calnora;

import static com.calnora.SignInTest.shownMessage;
import static com.calnora.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.SignUpSignInActivity;
import com.calnora.userprofile.UserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The profile's change-password card changes the password on the server. */
public class ChangePasswordTest extends AppTest {

    /** Opens the card from the profile, fills it and taps submit. */
    private static UserDetailsActivity submit(String oldPassword, String newPassword) {
        // The user is signed in before the activity is built so that the profile has someone to
        // show.
        signedIn();
        UserDetailsActivity activity = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        activity.findViewById(R.id.forgot_password_cv).performClick();
        String tag = activity.getString(R.string.change_password_fragment);
        // The card is a fragment added after the click, so its tag is polled until the fragment
        // exists.
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        View form = activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((EditText) form.findViewById(R.id.old_password_et)).setText(oldPassword);
        ((EditText) form.findViewById(R.id.new_password_et)).setText(newPassword);
        ((EditText) form.findViewById(R.id.new_cofirm_password_et)).setText(newPassword);
        form.findViewById(R.id.change_password_fab).performClick();
        return activity;
    }

    @Test
    public void newPasswordSignsIn() {
        UserDetailsActivity activity = submit(PASSWORD, "fresh123");
        String tag = activity.getString(R.string.change_password_fragment);
        // Success is awaited both as the shown message and as the fragment's removal, because the
        // two may happen at different looper turns.
        until(() -> shownMessage() != null && activity.getSupportFragmentManager().findFragmentByTag(tag) == null);
        assertEquals("Password changed successfully", shownMessage());
        // With the card gone, the title reverts to the account screen's title.
        assertEquals(activity.getString(R.string.action_account), activity.getTitle().toString());

        // Signing in with the new password reaches the home screen, which shows the server stored
        // the change.
        SignUpSignInActivity signIn = signIn(PHONE, "fresh123");
        until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals(ParentActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }

    /** A reply that comes after the user has left the card is dropped. */
    @Test
    public void replyAfterLeavingTheCardIsDropped() {
        UserDetailsActivity activity = submit(PASSWORD, "fresh123");
        // Going back before the reply is handled leaves the card.
        activity.onBackPressed();
        untilAnswered();
        // The late reply leaves the account title as it is.
        assertEquals(activity.getString(R.string.action_account), activity.getTitle().toString());
    }

    @Test
    public void wrongOldPasswordShowsServerMessage() {
        UserDetailsActivity activity = submit("notmine1", "fresh123");
        until(() -> shownMessage() != null);
        // The server's own text is shown unchanged.
        assertEquals("Old password is incorrect", shownMessage());
        assertEquals("the card stays open", activity.getString(R.string.change_password_fragment),
                activity.getTitle().toString());
    }
}

/*
 * Drives the user-details screen with Robolectric after a sign-in. The edit helper checks that the
 * stored profile is shown in a locked form. It then unlocks the form with the edit button, types a
 * first name and number, and presses the same button again to save. The tests check the stored
 * UserEntity and the screen. A name change is saved and the form locks again. An error status
 * leaves the save button clickable. A changed number stays unsaved until the OTP fragment verifies
 * it, and after that a fresh sign-in with the new number reaches home.
 */
package com.calnora;

import static com.calnora.SignInTest.shownMessage;
import static com.calnora.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.SignUpSignInActivity;
import com.calnora.userprofile.UserDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The profile shows the user; edits go to the server; a new number is confirmed by OTP. */
public class ProfileTest extends AppTest {
    /**
     * Differs from the inherited PHONE, so saving it takes the number-change path with OTP instead
     * of a plain update.
     */
    private static final String NEW_PHONE = "9555512345";

    private static EditText field(UserDetailsActivity activity, int id) {
        return (EditText) activity.findViewById(id);
    }

    /** Opens the profile, unlocks it, sets first name and number and taps save. */
    private static UserDetailsActivity edit(String firstName, String phone) {
        // setup() takes the activity through create, start and resume, so the fields already hold
        // the stored user when checked below.
        UserDetailsActivity activity = Robolectric.buildActivity(UserDetailsActivity.class).setup().get();
        assertEquals("Ravi", field(activity, R.id.first_name_et).getText().toString());
        assertEquals(PHONE, field(activity, R.id.phone_number_et).getText().toString());
        assertEquals("ravi.kumar@example.com", field(activity, R.id.email_et).getText().toString());
        assertFalse(field(activity, R.id.first_name_et).isEnabled());
        // The same button toggles: this first tap only enables the fields, and the tap after the
        // new values are typed submits them.
        activity.findViewById(R.id.edit_user_details_fab).performClick();
        assertTrue(field(activity, R.id.first_name_et).isEnabled());
        field(activity, R.id.first_name_et).setText(firstName);
        field(activity, R.id.phone_number_et).setText(phone);
        activity.findViewById(R.id.edit_user_details_fab).performClick();
        return activity;
    }

    @Test
    public void editedNameIsSavedAndFormLocks() {
        signedIn();
        UserDetailsActivity activity = edit("Ravindra", PHONE);
        // The check needs the new stored name and also a latest dialog that exists but no longer
        // shows, so the asserts run after the reply has been fully handled, not just after the
        // entity changed.
        until(() -> "Ravindra".equals(UserEntity.getUser().getFirstName()) && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(field(activity, R.id.first_name_et).isEnabled());
        // The number was left as it was, so no OTP step is involved and the stored number stays
        // the same.
        assertEquals(PHONE, UserEntity.getUser().getMobileNumber());
    }

    /** A failed update (here an error status) hides the progress and lets the user save again. */
    @Test
    public void failedUpdateLetsTheUserSaveAgain() throws IOException {
        signedIn();
        // The server is told to answer with status 500 and this body, so the update request gets
        // an error reply.
        answerAll(500, "Server error");
        UserDetailsActivity activity = edit("Ravindra", PHONE);
        untilAnswered();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A clickable save button means the user can retry without reopening the screen.
        assertTrue(activity.findViewById(R.id.edit_user_details_fab).isClickable());
    }

    @Test
    public void newNumberIsConfirmedByOtp() {
        signedIn();
        UserDetailsActivity activity = edit("Ravi", NEW_PHONE);
        // The OTP step is looked up by the tag read from this string resource.
        String otpTag = activity.getString(R.string.otp_verification_fragment);
        // The fragment's view is required too, since the OTP field and verify button are found
        // inside it.
        until(() -> {
            Fragment otp = activity.getSupportFragmentManager().findFragmentByTag(otpTag);
            return otp != null && otp.getView() != null;
        });
        assertEquals("old number kept until confirmed", PHONE, UserEntity.getUser().getMobileNumber());
        // The code typed below is the one the server recorded for the new number.
        Fragment otp = activity.getSupportFragmentManager().findFragmentByTag(otpTag);
        ((EditText) otp.getView().findViewById(R.id.otp_et)).setText(server.lastOtp(NEW_PHONE));
        otp.getView().findViewById(R.id.verify_otp_fab).performClick();
        // The check is done once a message dialog shows and the OTP fragment has been removed from
        // the manager.
        until(() -> shownMessage() != null && activity.getSupportFragmentManager().findFragmentByTag(otpTag) == null);
        assertEquals("Mobile number updated successfully", shownMessage());
        assertEquals(NEW_PHONE, UserEntity.getUser().getMobileNumber());

        // A fresh sign-in with the new number and the old password shows that the server, not only
        // the local entity, holds the new number.
        SignUpSignInActivity signIn = signIn(NEW_PHONE, PASSWORD);
        until(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertEquals("the server moved the account", ParentActivity.class.getName(),
                shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
    }
}

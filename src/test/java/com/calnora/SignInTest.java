/*
 * Drives the sign-in tab of SignUpSignInActivity. signIn fills in the number and password and taps
 * login. The static helpers here are also used by other tests to find a pager page, read a field's
 * error or read a showing dialog's message. The tests check three cases. A good sign-in starts
 * home, stores the user and sign-up status, and fetches the address. A five-digit number or a
 * three-letter password sets a field error and shows no dialog. A wrong password shows the
 * server's message and stores no user.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.calnora.application.CalnoRa;
import com.calnora.entities.AddressEntity;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.SignUpSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Sign in with the mobile number and password; the form's rules and the server's refusal. */
public class SignInTest extends AppTest {

    /** Opens sign-in, types the number and password and taps the login button. */
    static SignUpSignInActivity signIn(String phone, String password) {
        // setup() brings the activity to resumed, so the pager's fragments exist before page looks
        // them up.
        SignUpSignInActivity activity = Robolectric.buildActivity(SignUpSignInActivity.class).setup().get();
        // Position 0 is the sign-in tab.
        View form = page(activity, 0);
        ((EditText) form.findViewById(R.id.phone_number_et)).setText(phone);
        ((EditText) form.findViewById(R.id.password_et)).setText(password);
        form.findViewById(R.id.login_fab).performClick();
        return activity;
    }

    /** A tab of the sign-in/sign-up pager, under FragmentPagerAdapter's tag. */
    static View page(SignUpSignInActivity activity, int position) {
        // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" + position,
        // so the page's fragment can be found without a reference to the adapter.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    static String error(View root, int tilId) {
        CharSequence error = ((TextInputLayout) root.findViewById(tilId)).getError();
        // Returns null when the field has no error, so callers can use assertNull.
        return error == null ? null : error.toString();
    }

    /** The message of the dialog on screen (not the progress one), or null. */
    static String shownMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here. A dismissed dialog
        // also counts as none, which lets until checks wait for a new message.
        return dialog == null || dialog instanceof ProgressDialog || !dialog.isShowing()
                ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void seededUserSignsInAndAddressesAreFetched() {
        SignUpSignInActivity activity = signIn(PHONE, PASSWORD);
        // Both must hold: home has been started and at least one address row is stored.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null
                && !new Select().from(AddressEntity.class).execute().isEmpty());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParentActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        UserEntity user = UserEntity.getUser();
        assertEquals(1, user.getUserID());
        assertEquals("Ravi", user.getFirstName());
        assertTrue(CalnoRa.mInstance.getSignUpStatus());
        AddressEntity address = new Select().from(AddressEntity.class).executeSingle();
        assertEquals("12 MG Road, Bengaluru 560001", address.getAddress());
    }

    @Test
    public void formRulesStopTheRequest() {
        // The five-digit number fails the phone rule before any request is made.
        SignUpSignInActivity activity = signIn("98765", PASSWORD);
        View form = page(activity, 0);
        assertEquals(activity.getString(R.string.error_phone_number), error(form, R.id.phone_number_til));
        // No dialog of any kind means the progress indicator never appeared.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) form.findViewById(R.id.phone_number_et)).setText(PHONE);
        ((EditText) form.findViewById(R.id.password_et)).setText("abc");
        form.findViewById(R.id.login_fab).performClick();
        // After the number is corrected, its error is cleared on the next tap, while the
        // three-letter password now fails the length rule.
        assertNull(error(form, R.id.phone_number_til));
        assertEquals(activity.getString(R.string.error_password_length), error(form, R.id.password_til));
        assertNull("no request (no progress shown)", ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        SignUpSignInActivity activity = signIn(PHONE, "wrong-pass");
        until(() -> shownMessage() != null);
        assertEquals("Invalid mobile number or password", shownMessage());
        // No activity was started, so home was not reached.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No user row is stored after the refusal.
        assertNull(UserEntity.getUser());
        assertFalse(activity.isFinishing());
    }
}

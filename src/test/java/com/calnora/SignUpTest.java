/*
 * Drives sign-up through Robolectric. signUpTab builds SignUpSignInActivity and switches its
 * ViewPager to page 1, and fill types six values into that page. A click on the sign-up button
 * should then start the OTP screen with the number in its intent. verifyOtp types into the OTP
 * fragment, found by its string-resource tag, and taps verify, after which home should open and
 * the user should be stored. The other tests check that validation errors, an empty OTP, an error
 * status and server refusals keep the user on the current screen.
 */
package com.calnora;

import static com.calnora.SignInTest.error;
import static com.calnora.SignInTest.page;
import static com.calnora.SignInTest.shownMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.calnora.application.CalnoRa;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.FacebookSignUpForgotPasswordActivity;
import com.calnora.signup_signin.SignUpSignInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** Sign up with the form, confirm the number by OTP, land home; the form's rules and refusals. */
public class SignUpTest extends AppTest {
    /**
     * Ten digits and not PHONE, so signUpWithOtpOpensHome expects the server to accept it for a
     * new account instead of refusing it as registered.
     */
    private static final String NEW_PHONE = "9123456780";

    /** Opens the sign-up tab and fills it with the given phone, e-mail, password and confirmation. */
    private static View fill(SignUpSignInActivity activity, String phone, String email, String password, String confirm) {
        // Page 1 is the sign-up form, the same index that signUpTab selects.
        View form = page(activity, 1);
        // values and ids are parallel arrays: values[i] goes into the field ids[i]. The first and
        // last name stay fixed while the other four come from the arguments, so both arrays must
        // keep the same order and length.
        String[] values = {"Asha", "Rao", phone, email, password, confirm};
        int[] ids = {R.id.first_name_et, R.id.last_name_et, R.id.phone_number_et, R.id.email_et,
                R.id.password_et, R.id.cofirm_password_et};
        for (int i = 0; i < ids.length; i++) ((EditText) form.findViewById(ids[i])).setText(values[i]);
        return form;
    }

    private static SignUpSignInActivity signUpTab() {
        // setup() runs create, start and resume, so the pager and its pages exist before the tab
        // is changed.
        SignUpSignInActivity activity = Robolectric.buildActivity(SignUpSignInActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling the main looper runs the work posted by the page change before fill looks the
        // page up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The OTP screen started with the intent the app sent: types the OTP and taps verify. */
    static FacebookSignUpForgotPasswordActivity verifyOtp(FacebookSignUpForgotPasswordActivity screen, String otp) {
        // The fragment's tag is the otp_verification_fragment string, which
        // otpStepSurvivesARotation also expects as the screen title.
        Fragment fragment = screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.otp_verification_fragment));
        ((EditText) fragment.getView().findViewById(R.id.otp_et)).setText(otp);
        fragment.getView().findViewById(R.id.verify_otp_fab).performClick();
        return screen;
    }

    @Test
    public void signUpWithOtpOpensHome() {
        SignUpSignInActivity activity = signUpTab();
        // The click sends the OTP request, and the OTP screen starts only after the answer
        // arrives, hence the wait that follows.
        fill(activity, NEW_PHONE, "asha@example.com", "pass123", "pass123").findViewById(R.id.sign_up_fab).performClick();
        // peek leaves the intent queued so the next line can take it.
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent otpIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FacebookSignUpForgotPasswordActivity.class.getName(), otpIntent.getComponent().getClassName());
        assertEquals("otpVerification", otpIntent.getStringExtra("type"));
        assertEquals(NEW_PHONE, otpIntent.getStringExtra("phonenumber"));

        FacebookSignUpForgotPasswordActivity screen = verifyOtp(Robolectric.buildActivity(
                FacebookSignUpForgotPasswordActivity.class, otpIntent).setup().get(), server.lastOtp(NEW_PHONE));
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(ParentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        UserEntity user = UserEntity.getUser();
        // 1000 is the id expected for the first account made in a run.
        assertEquals("the stand-in's first new id", 1000, user.getUserID());
        assertEquals(NEW_PHONE, user.getMobileNumber());
        assertEquals("0", user.getTypeOfLogin());
        assertNull("the password is not kept on the device", user.getPassword());
        // The app instance must record that sign-up finished, not only the stored user.
        assertTrue(CalnoRa.mInstance.getSignUpStatus());
    }

    /** A rotation keeps the OTP step and what was typed into it. */
    @Test
    public void otpStepSurvivesARotation() {
        // The intent carries the same two extras that the sign-up form sends, so the OTP screen
        // can be started directly.
        Intent intent = new Intent().putExtra("type", "otpVerification").putExtra("phonenumber", NEW_PHONE);
        ActivityController<FacebookSignUpForgotPasswordActivity> controller =
                Robolectric.buildActivity(FacebookSignUpForgotPasswordActivity.class, intent).setup();
        String tag = controller.get().getString(R.string.otp_verification_fragment);
        View otp = controller.get().getSupportFragmentManager().findFragmentByTag(tag).getView();
        ((EditText) otp.findViewById(R.id.otp_et)).setText("4321");
        // recreate() destroys the activity and rebuilds it from saved state. The fragment must be
        // found again because the old view belongs to the destroyed instance.
        controller.recreate();
        FacebookSignUpForgotPasswordActivity screen = controller.get();
        // A title equal to the fragment tag shows that the OTP step, not another step of this
        // screen, was restored.
        assertEquals(tag, screen.getTitle().toString());
        otp = screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
        assertEquals("4321", ((EditText) otp.findViewById(R.id.otp_et)).getText().toString());
    }

    /** An OTP request answered with an error status leaves the form for another try. */
    @Test
    public void errorStatusOnTheOtpRequestKeepsTheForm() throws IOException {
        SignUpSignInActivity activity = signUpTab();
        // Sets 503 Service unavailable as the answer, so the OTP request gets an error status.
        answerAll(503, "Service unavailable");
        fill(activity, NEW_PHONE, "asha@example.com", "pass123", "pass123").findViewById(R.id.sign_up_fab).performClick();
        untilAnswered();
        // The progress dialog must close after the failure and no activity may start, so the form
        // stays usable for another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void formRulesStopTheRequest() {
        SignUpSignInActivity activity = signUpTab();
        // Each row breaks one rule and keeps the rest valid: a five-digit phone, an e-mail with no
        // dot after the @, a five-character password, and a confirmation that differs from the
        // password.
        String[][] cases = {
                {"91234", "asha@example.com", "pass123", "pass123"},
                {NEW_PHONE, "asha@example", "pass123", "pass123"},
                {NEW_PHONE, "asha@example.com", "pass1", "pass1"},
                {NEW_PHONE, "asha@example.com", "pass123", "pass124"}};
        // cases, tils and errors are parallel: row i should put errors[i] on the input layout
        // tils[i].
        int[] tils = {R.id.phone_number_til, R.id.email_til, R.id.password_til, R.id.cofirm_password_til};
        int[] errors = {R.string.error_phone_number, R.string.error_email, R.string.error_password_length,
                R.string.error_password_mismatch};
        for (int i = 0; i < cases.length; i++) {
            View form = fill(activity, cases[i][0], cases[i][1], cases[i][2], cases[i][3]);
            form.findViewById(R.id.sign_up_fab).performClick();
            assertEquals(activity.getString(errors[i]), error(form, tils[i]));
            // Each refill corrects the previous row's field, so its error must be cleared. For
            // example, at i = 1 the phone is valid again and phone_number_til must show no error.
            if (i > 0) assertNull(error(form, tils[i - 1]));
        }
        // No dialog at all means none of the four clicks got past validation to a request.
        assertNull("no request (no progress shown)", ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyOtpIsNotSent() {
        Intent intent = new Intent().putExtra("type", "otpVerification").putExtra("phonenumber", NEW_PHONE);
        FacebookSignUpForgotPasswordActivity screen = verifyOtp(Robolectric.buildActivity(
                FacebookSignUpForgotPasswordActivity.class, intent).setup().get(), "");
        View otp = screen.getSupportFragmentManager()
                .findFragmentByTag(screen.getString(R.string.otp_verification_fragment)).getView();
        // An empty OTP must set error_otp on its layout instead of sending a request.
        assertEquals(screen.getString(R.string.error_otp), error(otp, R.id.otp_til));
        assertNull("no request (no progress shown)", ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverRefusalsShowItsMessage() {
        SignUpSignInActivity activity = signUpTab();
        // The test expects the server to refuse PHONE as already registered, so no OTP screen
        // opens.
        fill(activity, PHONE, "asha@example.com", "pass123", "pass123").findViewById(R.id.sign_up_fab).performClick();
        until(() -> shownMessage() != null);
        assertEquals("This mobile number is already registered", shownMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent intent = new Intent().putExtra("type", "otpVerification").putExtra("phonenumber", NEW_PHONE);
        // 000000 is expected to be refused, and the wait ends only once "Invalid OTP" is shown.
        verifyOtp(Robolectric.buildActivity(FacebookSignUpForgotPasswordActivity.class, intent).setup().get(), "000000");
        until(() -> "Invalid OTP".equals(shownMessage()));
    }

    @Test
    public void signUpAfterARefusedNumberSendsTheNewOne() {
        SignUpSignInActivity activity = signUpTab();
        fill(activity, PHONE, "asha@example.com", "pass123", "pass123").findViewById(R.id.sign_up_fab).performClick();
        until(() -> "This mobile number is already registered".equals(shownMessage()));
        // The refusal dialog is dismissed before the retry, because the end of the test expects
        // shownMessage() to be null.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        // A number other than PHONE and NEW_PHONE, so the OTP looked up below is the one sent for
        // this retry.
        String newPhone = "9001234567";
        fill(activity, newPhone, "asha@example.com", "pass123", "pass123").findViewById(R.id.sign_up_fab).performClick();
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);

        FacebookSignUpForgotPasswordActivity screen = verifyOtp(Robolectric.buildActivity(FacebookSignUpForgotPasswordActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get(), server.lastOtp(newPhone));
        // Waits for either outcome, so a refusal fails at the null check that follows.
        until(() -> shadowOf(screen).peekNextStartedActivity() != null || shownMessage() != null);
        assertNull(shownMessage());
        assertEquals(ParentActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The stored entity holds the retried number, not the refused PHONE, showing that the
        // second request sent the new value.
        assertEquals(newPhone, CalnoRa.mInstance.getEntity().getMobileNumber());
    }
}

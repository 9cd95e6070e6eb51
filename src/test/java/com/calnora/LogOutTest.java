/*
 * Signs in, opens the drawer's log-out item on the home screen and confirms the dialog. It then
 * checks that SplashScreen is started and home finishes, that the stored user is gone and that the
 * sign-up status reads false.
 */
package com.calnora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.design.widget.NavigationView;

import com.calnora.application.CalnoRa;
import com.calnora.entities.UserEntity;
import com.calnora.home.ParentActivity;
import com.calnora.signup_signin.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The drawer's log out, once confirmed, tells the server, clears local data and restarts. */
public class LogOutTest extends AppTest {
    @Test
    public void logOutClearsDataAndOpensSplash() {
        signedIn();
        ParentActivity home = Robolectric.buildActivity(ParentActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Selecting the item only opens the confirmation; the user row must still be there until
        // the positive button is pressed.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_log_out));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.logout_message), shadowOf(confirm).getMessage().toString());
        assertTrue(UserEntity.getUser() != null);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The restart comes after the server call, so the test waits until a started activity is
        // recorded.
        until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(SplashScreen.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(UserEntity.getUser());
        assertFalse(CalnoRa.mInstance.getSignUpStatus());
    }
}

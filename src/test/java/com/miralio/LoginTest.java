/*
 * Walks through account creation and login, checking where a successful login leads and which
 * dialogs reject bad input. setUp turns login and registration on before every test. Each test
 * registers an account through UserCreateAccount before it logs in, so the login has a matching
 * account. Where the login goes next depends only on the extras of its start intent: either a
 * gated screen's type, id and document, or the navigation's localObj and introMsg.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.miralio.activities.UserCreateAccount;
import com.miralio.activities.UserLogin;
import com.miralio.activities.aveNavigationActivity;
import com.miralio.mobi6277490940.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() throws Exception {
        AppRun.begin(AppRun.DATA);
        new MiraLioApplication().setUserLoginRegistrationActive(null, true);
    }

    /**
     * Sets a field's text directly, without key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls for up to 5000 ms for a showing dialog whose views include the text; the text is also
     * the failure message.
     */
    private static void assertDialogShows(String text) throws Exception {
        assertTrue(text, AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text), 5000));
    }

    private static void register(String email, String password) throws Exception {
        Activity create = AppRun.start(UserCreateAccount.class, null);
        type(create, R.id.user_create_name_surname, "Ayşe Yılmaz");
        type(create, R.id.user_create_email, email);
        type(create, R.id.user_create_password, password);
        // The same password goes into both fields so that the validation check passes.
        type(create, R.id.user_create_password_validation, password);
        create.findViewById(R.id.user_account_create_button).performClick();
        // Registration counts as done only once the success dialog appears.
        assertDialogShows("Your account has been created.");
    }

    private static UserLogin login(Intent intent, String email, String password) throws Exception {
        UserLogin login = AppRun.start(UserLogin.class, intent);
        type(login, R.id.user_login_email, email);
        type(login, R.id.user_login_password, password);
        login.findViewById(R.id.user_login_button).performClick();
        return login;
    }

    @Test
    public void createdAccountLogsInAndGoesToTheScreen() throws Exception {
        UserLogin start = AppRun.start(UserLogin.class, null);
        // The Create account link must open the registration screen.
        AppRun.tap(start.getWindow().getDecorView(), "Create account");
        assertEquals(UserCreateAccount.class.getName(), AppRun.nextStarted(start, 1000).getComponent().getClassName());
        register("ayse@example.com", "secret1");

        // This intent names screen 117 of type aveWeatherView, so a successful login should
        // continue to that screen with the same id.
        Intent gated = new Intent(RuntimeEnvironment.getApplication(), UserLogin.class)
                .putExtra("screenType", "aveWeatherView").putExtra("screenId", 117).putExtra("jObj", "{}");
        UserLogin login = login(gated, "ayse@example.com", "secret1");
        Intent next = AppRun.nextStarted(login, 5000);
        assertEquals("com.miralio.activities.aveWeatherView", next.getComponent().getClassName());
        assertEquals(117, next.getIntExtra("screenId", 0));
        // Login status is read from the application class after the login completes.
        assertTrue(MiraLioApplication.getUserLoginStatus());
    }

    @Test
    public void appStartLoginGoesToTheNavigation() throws Exception {
        register("ali@example.com", "secret2");
        // A login started with localObj and introMsg must pass both unchanged to the navigation
        // screen.
        Intent atStart = new Intent(RuntimeEnvironment.getApplication(), UserLogin.class).putExtra("localObj", "{}").putExtra("introMsg", true);
        Intent next = AppRun.nextStarted(login(atStart, "ali@example.com", "secret2"), 5000);
        assertEquals(aveNavigationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("{}", next.getStringExtra("localObj"));
        assertTrue(next.getBooleanExtra("introMsg", false));
    }

    @Test
    public void badInputIsRefused() throws Exception {
        register("veli@example.com", "secret3");
        // An empty intent gives no target screen, and each call starts a fresh login screen.
        login(new Intent(), "veli@example.com", "wrong12");
        assertDialogShows("Wrong e-mail address or password.");
        // The empty and the malformed address each get their own message.
        login(new Intent(), "", "secret3");
        assertDialogShows("Please enter your e-mail address.");
        login(new Intent(), "veli@", "secret3");
        assertDialogShows("Invalid e-mail address.");
    }
}

/*
 * Each test starts from a fresh ApiStandIn server with a user signed up for product P-100 and a
 * successful LoginEmailRequest, and the server is stopped afterwards. The tests build
 * AccountActivity, ChangePasswordActivity and WebViewScreenActivity directly and drive their
 * views. They cover the profile text, the theme choice and its effect on the next instance, the
 * local hub address and its reset from the server, the web screen's addresses, and the password
 * form's checks. server.snapshot reads back what the server stored, so each result is checked on
 * both sides.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import in.zalterex.AppConfig;
import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.event.ClearEvent;
import in.zalterex.http.model.ChangePassword;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.jobs.ChangePasswordTask;
import in.zalterex.jobs.LoginEmailRequest;
import in.zalterex.util.UserPreferences;
import standin.ApiStandIn;

/** The account screen, the password screen it opens and the web screen, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * signUp derives the user name "asha" from this address, which the profile test then expects.
     */
    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;

    /** Takes the ClearEvent the theme choice posts to the main screen. */
    public static final class ClearCatcher {
        /**
         * count is read right after performClick with no looper pumping, so the check needs the
         * event handled during the click.
         */
        int count;

        public void onEvent(ClearEvent event) {
            count++;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
        // The login must succeed before any screen opens, so every test runs with a live session.
        assertTrue(runJob(new LoginEmailRequest(EMAIL, "secret"), LoginEmail.class).success);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup takes the activity through create, start and resume, so its views are populated when
     * the test reads them.
     */
    private static AccountActivity openAccount() {
        return Robolectric.buildActivity(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class)).setup().get();
    }

    /**
     * Opens the password screen as the account screen does, with the intent its button starts, so
     * the extras match a real launch.
     */
    private static ChangePasswordActivity openChangePassword() {
        AccountActivity account = openAccount();
        account.mChangePassword.performClick();
        Intent intent = shadowOf(account).getNextStartedActivity();
        return Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
    }

    /**
     * Checks the intent's target class, builds the web screen from it and returns the address its
     * WebView last loaded; it also checks that no action bar is present.
     */
    private static String loadedUrl(Intent intent) {
        assertEquals(WebViewScreenActivity.class.getName(), intent.getComponent().getClassName());
        WebViewScreenActivity web = Robolectric.buildActivity(WebViewScreenActivity.class, intent).setup().get();
        assertNull("the web screen has no action bar", web.getSupportActionBar());
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void profileShowsTheUserAndAChosenThemeIsSavedAndApplied() {
        AccountActivity activity = openAccount();
        assertEquals("Asha Rao", activity.mNameView.getText().toString());
        assertEquals("asha", activity.mUserNameView.getText().toString());
        assertEquals(EMAIL, activity.mEmailView.getText().toString());
        assertEquals("Product ID : P-100", activity.mProductIdView.getText().toString());
        // Blue is checked when no theme has been saved for this user.
        assertTrue(activity.mThemeBlueTypeRadio.isChecked());

        ClearCatcher catcher = new ClearCatcher();
        AppConfig.getEventBus().register(catcher);
        try {
            activity.mThemeTealTypeRadio.performClick();
        } finally {
            AppConfig.getEventBus().unregister(catcher);
        }
        // The choice is saved, the main screen gets exactly one ClearEvent, and the account screen
        // closes itself.
        assertEquals(R.style.AppThemeTeal, new UserPreferences().getUserTheme());
        assertEquals("the main screen is told to restart", 1, catcher.count);
        assertTrue(activity.isFinishing());

        // A new instance reads the saved choice: teal is checked and colorPrimary resolves to
        // primary_teal, so the theme is applied and not only stored.
        AccountActivity reopened = openAccount();
        assertTrue(reopened.mThemeTealTypeRadio.isChecked());
        assertFalse(reopened.mThemeBlueTypeRadio.isChecked());
        TypedValue primary = new TypedValue();
        reopened.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(reopened.getResources().getColor(R.color.primary_teal), primary.data);
    }

    @Test
    public void localIpCanBeSetAndTheServersTakenBack() throws Exception {
        final AccountActivity activity = openAccount();
        assertEquals("127.0.0.1", activity.offlineLocalIp.getText().toString());
        assertFalse(activity.updateLocalIp.isEnabled());
        assertEquals(View.GONE, activity.useOnlineIP.getVisibility());

        activity.offlineLocalIp.setText("127.0.0.9");
        assertTrue(activity.updateLocalIp.isEnabled());
        activity.updateLocalIp.performClick();
        UserPreferences prefs = new UserPreferences();
        assertEquals("127.0.0.9", prefs.getOfflineBaseUrl());
        assertTrue(prefs.isUserDefinedOfflineIp());
        assertEquals(View.VISIBLE, activity.useOnlineIP.getVisibility());

        // The user load gives the hub address the server knows.
        activity.useOnlineIP.performClick();
        // The reset runs a user load as a job, so the test pumps the looper until the field shows
        // the server's address again.
        waitFor(() -> activity.offlineLocalIp.getText().toString().equals("127.0.0.1"));
        assertEquals("127.0.0.1", prefs.getOfflineBaseUrl());
        assertFalse(prefs.isUserDefinedOfflineIp());
        assertEquals(View.GONE, activity.useOnlineIP.getVisibility());
    }

    @Test
    public void gatewayAndAboutPagesOpenInTheWebScreen() {
        AccountActivity activity = openAccount();
        activity.updateGatewaySettings.performClick();
        assertEquals("http://127.0.0.1", loadedUrl(shadowOf(activity).getNextStartedActivity()));

        // The drawer's about item, as the main screen builds it.
        Bundle extras = new Bundle();
        // The intent is built here by hand, so this checks only how WebViewScreenActivity reads
        // the extras.
        extras.putString("web_url", "https://homeautomation.example/");
        Intent about = new Intent(RuntimeEnvironment.getApplication(), WebViewScreenActivity.class)
                .putExtra("WEB_EXTRAS", extras);
        assertEquals("https://homeautomation.example/", loadedUrl(about));
    }

    @Test
    public void passwordChangeIsAcceptedAndOnlyTheNewPasswordSignsIn() throws Exception {
        final ChangePasswordActivity activity = openChangePassword();
        activity.mOldPassword.setText("secret");
        activity.mNewPassword.setText("secret-2");
        activity.mConfirmPassword.setText("secret-2");
        activity.mChangePassword.performClick();
        // The change request runs as a job, and the screen finishes only after a successful
        // answer.
        waitFor(activity::isFinishing);
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        // The stored password has changed on the server, and only the new one logs in after that.
        assertEquals("secret-2", server.snapshot(EMAIL).getString("password"));
        assertFalse(runJob(new LoginEmailRequest(EMAIL, "secret"), LoginEmail.class).success);
        assertTrue(runJob(new LoginEmailRequest(EMAIL, "secret-2"), LoginEmail.class).success);
    }

    @Test
    public void answerReachingTheScreenAfterItWasRecreatedIsShown() throws Exception {
        AccountActivity account = openAccount();
        account.mChangePassword.performClick();
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class,
                shadowOf(account).getNextStartedActivity()).setup();
        // recreate destroys the first instance and builds a new one, as a configuration change
        // does.
        screen.recreate();
        // The answer to the request the first instance sent reaches the new one, which shows no dialog.
        runJob(new ChangePasswordTask("secret", "secret-2"), ChangePassword.class);
        // Idling runs every main-thread handler for the answer, not only runJob's Catcher, before
        // the toast and finishing are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void emptyMismatchedUnchangedOrWrongPasswordsAreReported() throws Exception {
        final ChangePasswordActivity activity = openChangePassword();
        // With every field empty, the first error lands on the old password field.
        activity.mChangePassword.performClick();
        assertEquals(activity.getString(R.string.error_field_required), activity.mOldPassword.getError().toString());

        activity.mOldPassword.setText("secret");
        activity.mNewPassword.setText("secret-2");
        // New and confirm differ, so the mismatch error appears on the confirm field.
        activity.mConfirmPassword.setText("secret-3");
        activity.mChangePassword.performClick();
        assertEquals(activity.getString(R.string.error_confirm_password_not_match), activity.mConfirmPassword.getError().toString());

        // A new password equal to the old one is refused on the confirm field, and the screen
        // stays open.
        activity.mNewPassword.setText("secret");
        activity.mConfirmPassword.setText("secret");
        activity.mChangePassword.performClick();
        assertEquals(activity.getString(R.string.error_old_password_same), activity.mConfirmPassword.getError().toString());
        assertFalse(activity.isFinishing());

        // A wrong old password passes the screen's checks; the server refuses it.
        activity.mOldPassword.setText("guess");
        activity.mNewPassword.setText("secret-2");
        activity.mConfirmPassword.setText("secret-2");
        activity.mChangePassword.performClick();
        // The server's refusal comes back as a toast, so the test pumps the looper until that text
        // appears.
        waitFor(() -> "Old password is incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The stored password is still the original, so the refused change did not reach the
        // account.
        assertEquals("secret", server.snapshot(EMAIL).getString("password"));
    }
}

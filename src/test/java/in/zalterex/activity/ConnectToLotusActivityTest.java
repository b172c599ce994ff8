/*
 * Tests the hub Wi-Fi screen against a local API server for an account that is signed up and
 * logged in. The connect button opens the system Wi-Fi settings. Submitting sends the trimmed
 * SSID, which ends up on the account's first controller. A blank field is refused and nothing is
 * sent.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import in.zalterex.R;
import in.zalterex.TestSupport;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.jobs.LoginEmailRequest;
import standin.ApiStandIn;

/** Connecting the hub to Wi-Fi, opened from the drawer's connect item by a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ConnectToLotusActivityTest {

    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
        // Logging in after signing up means the screen runs as a signed-in user.
        assertTrue(runJob(new LoginEmailRequest(EMAIL, "secret"), LoginEmail.class).success);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ConnectToLotusActivity open() {
        return Robolectric.buildActivity(ConnectToLotusActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ConnectToLotusActivity.class)).setup().get();
    }

    /**
     * Assumes the account has at least one controller and reads the first.
     */
    private JSONObject controller() throws Exception {
        return server.snapshot(EMAIL).getJSONArray("controllers").getJSONObject(0);
    }

    @Test
    public void wifiSettingsOpenAndTheHubJoinsTheNetwork() throws Exception {
        ConnectToLotusActivity activity = open();
        activity.mConnectToWifi.performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The spaces around the SSID are trimmed before sending, so the server stores "HomeNet".
        activity.mSSID.setText(" HomeNet ");
        activity.mSSIDPassword.setText("wifi-pass");
        activity.mSubmitBtn.performClick();
        // The submit runs in the background, so the test waits for any toast before checking its
        // text.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Successfully connected to the Device", ShadowToast.getTextOfLatestToast());
        assertEquals("HomeNet", controller().getString("ssid"));
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        ConnectToLotusActivity activity = open();
        // An SSID left empty gets the required error even when the password is filled.
        activity.mSSIDPassword.setText("wifi-pass");
        activity.mSubmitBtn.performClick();
        assertEquals(activity.getString(R.string.error_field_required), activity.mSSID.getError().toString());

        activity.mSSID.setText("HomeNet");
        // A password of spaces only counts as empty.
        activity.mSSIDPassword.setText("  ");
        activity.mSubmitBtn.performClick();
        assertEquals(activity.getString(R.string.error_field_required), activity.mSSIDPassword.getError().toString());
        // The pause gives any stray request time to arrive, so a controller still without ssid
        // shows that nothing was sent.
        Thread.sleep(300);
        assertFalse(controller().has("ssid"));
    }
}

/*
 * Drives the offline-mode switch of OfflineModeActivity under Robolectric against an ApiStandIn
 * server on port 80, with an account signed up and logged in before each test. joinWifi sets the
 * phone's Wi-Fi address through the WifiManager shadow, and open builds a fresh screen whose
 * switch reads its state from UserPreferences. The first test turns the mode on and then off, and
 * a ModeCatcher on the app event bus records the booleans the screen posts. The second test checks
 * that the switch refuses to turn on when there is no Wi-Fi, and when the hub that answers belongs
 * to a user name other than the stored one.
 */
package in.zalterex.activity;

import static in.zalterex.TestSupport.runJob;
import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import in.zalterex.AppConfig;
import in.zalterex.TestSupport;
import in.zalterex.event.BooleanHolder;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.jobs.LoginEmailRequest;
import in.zalterex.util.UserPreferences;
import standin.ApiStandIn;

/** The offline-mode screen: its switch checks the hub on the LAN (the stand-in on 127.0.0.1:80). */
@RunWith(RobolectricTestRunner.class)
public class OfflineModeActivityTest {

    /**
     * Account created and logged in by setUp; the hub found on the LAN answers for this account
     * until the second test changes the stored user name.
     */
    private static final String EMAIL = "asha@example.com";

    /**
     * Started in setUp and stopped in tearDown, so every test gets a new server on the same port.
     */
    private ApiStandIn server;

    /** Takes the mode changes the screen posts to the main screen. */
    public static final class ModeCatcher {
        /**
         * Kept in posting order, so the whole sequence can be compared as one string, for example
         * "[true, false]".
         */
        final List<Boolean> modes = new ArrayList<>();

        /**
         * Called by the app event bus for each BooleanHolder posted while this catcher is
         * registered; only the enabled flag is kept.
         */
        public void onEvent(BooleanHolder holder) {
            modes.add(holder.enabled);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(80);
        TestSupport.signUp(EMAIL, "P-100");
        // Logs in through the same job the app runs; asserting success here stops a test early,
        // instead of letting it fail later with a misleading toast.
        assertTrue(runJob(new LoginEmailRequest(EMAIL, "secret"), LoginEmail.class).success);
    }

    @After
    public void tearDown() {
        // Frees port 80 so the next test's startServer can bind it again.
        server.stop();
    }

    /** The phone's Wi-Fi address; the screen looks for the hub at .250 of its network. */
    private static void joinWifi(String address) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(address));
        // The service comes from the Robolectric application, so the shadow's connection info is
        // what the activity sees when it asks for the same service.
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /**
     * Each call creates, starts and resumes a new activity, so its switch shows the stored
     * preferences and nothing left over from an earlier instance.
     */
    private static OfflineModeActivity open() {
        return Robolectric.buildActivity(OfflineModeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OfflineModeActivity.class)).setup().get();
    }

    @Test
    public void switchingOnFindsTheHubAndStoresTheMode() throws Exception {
        joinWifi("127.0.0.1");
        UserPreferences prefs = new UserPreferences();
        // Clears any stored hub address, so the address checked below can only come from this
        // run's search.
        prefs.setOfflineBaseUrl("");
        final OfflineModeActivity activity = open();
        // Off at first because no offline mode has been stored yet.
        assertFalse(activity.mSwitch.isChecked());
        ModeCatcher catcher = new ModeCatcher();
        // Registered after open, so the catcher records only changes caused by the switch below.
        AppConfig.getEventBus().register(catcher);
        try {
            // 127.0.0.250 does not answer; the hub search finds the stand-in on 127.0.0.1.
            activity.mSwitch.setChecked(true);
            // The hub search finishes off the test thread; waitFor polls until some toast appears,
            // whether the search succeeds or fails.
            waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("Successfully connected to the Device", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.mSwitch.isChecked());
            assertTrue(prefs.isOfflineMode());
            // The found hub is stored as the bare host, with no scheme or port.
            assertEquals("127.0.0.1", prefs.getOfflineBaseUrl());
            assertTrue("a screen opened now shows the stored mode", open().mSwitch.isChecked());

            activity.mSwitch.setChecked(false);
            // Read with no wait, so turning the mode off stores it at once, while turning it on
            // waits for the search.
            assertFalse(prefs.isOfflineMode());
        } finally {
            // Unregistering in finally keeps the catcher from receiving events in later tests even
            // when an assertion fails.
            AppConfig.getEventBus().unregister(catcher);
        }
        // Exactly one post for on and one for off; a duplicate or a missing post changes the
        // string.
        assertEquals("[true, false]", catcher.modes.toString());
    }

    @Test
    public void noWifiOrAHubOfAnotherUserLeavesTheModeOff() throws Exception {
        // No joinWifi call yet, so the screen sees no Wi-Fi address and refuses before any network
        // call; the toast is already there without waitFor.
        OfflineModeActivity activity = open();
        activity.mSwitch.setChecked(true);
        assertEquals("Please connect to WIFI before continue", ShadowToast.getTextOfLatestToast());
        // The screen sets the switch back to off when it refuses.
        assertFalse(activity.mSwitch.isChecked());

        joinWifi("127.0.0.1");
        new UserPreferences().setUserName("ravi");
        // Clears the earlier Wi-Fi toast, so the waitFor below cannot pass on it.
        ShadowToast.reset();
        activity.mSwitch.setChecked(true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error connecting to device. Please check device and mobile are connected to same WIFI connection.",
                ShadowToast.getTextOfLatestToast());
        assertFalse(activity.mSwitch.isChecked());
        // Read through a new UserPreferences to show that the refused attempt stored nothing.
        assertFalse(new UserPreferences().isOfflineMode());
    }
}

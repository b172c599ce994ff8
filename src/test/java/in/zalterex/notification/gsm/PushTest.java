/*
 * Tests push registration and message display, with Robolectric building the services against a
 * local server holding one signed-up user. register starts RegistrationIntentService on its worker
 * and polls until two things hold. A local "registrationComplete" broadcast has arrived since the
 * call, and the server's push record carries the token that InstanceID now returns. The refresh
 * step clears the instance_id preferences and calls the listener, then runs whichever service that
 * listener started through register. The message test feeds two bundles to the GCM listener and
 * checks that each becomes its own notification that opens the main activity.
 */
package in.zalterex.notification.gsm;

import static in.zalterex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import in.zalterex.TestSupport;
import standin.ApiStandIn;

/** Push registration and messages, the services started as Android starts them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String EMAIL = "asha@example.com";

    private ApiStandIn server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(0);
        TestSupport.signUp(EMAIL, "P-100");
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The refresh test clears the instance_id preferences and then expects a different value from
     * here, so this token must be read afresh each time rather than cached.
     */
    private String token() throws Exception {
        return InstanceID.getInstance(app).getToken("YOUR_GCM_SENDER_ID", "GCM", null);
    }

    /** Runs the service on its worker, as startService does, until the server holds the token it sends. */
    private void register(Intent intent, AtomicInteger broadcasts) throws Exception {
        // The count taken before the start makes only a broadcast from this registration satisfy
        // the wait; otherwise the second registration would pass on the first one's broadcast.
        int before = broadcasts.get();
        Robolectric.buildService(RegistrationIntentService.class, intent).create().startCommand(0, 1);
        String token = token();
        waitFor(() -> {
            JSONObject push = server.snapshot(EMAIL).optJSONObject("push");
            // Comparing with the current token stops an older push record from ending the wait
            // early after a refresh.
            return broadcasts.get() > before && push != null && token.equals(push.optString("device_token"));
        });
    }

    @Test
    public void registersTokenAndRegistersAgainOnRefresh() throws Exception {
        AtomicInteger broadcasts = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.incrementAndGet();
            }
        }, new IntentFilter("registrationComplete"));

        register(new Intent(app, RegistrationIntentService.class), broadcasts);
        String first = token();
        JSONObject push = server.snapshot(EMAIL).getJSONObject("push");
        assertEquals("android", push.getString("platform"));
        assertEquals("P-100", push.getString("product_id"));
        // The new token must be subscribed to the global topic, and the service records in default
        // preferences that the token reached the server.
        assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(app).getTopics(first));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("sentTokenToServer", false));

        // The install's token is renewed (a refresh means that); the listener starts the registration again.
        app.getSharedPreferences("instance_id", Context.MODE_PRIVATE).edit().clear().commit();
        // onTokenRefresh does not register by itself; it starts RegistrationIntentService, which
        // is taken from the started-service queue and run through register.
        Robolectric.buildService(MyInstanceIDListenerService.class).create().get().onTokenRefresh();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        register(started, broadcasts);
        // A new token that differs from the first shows the refresh really renewed it, and that
        // token is subscribed to the global topic again.
        assertNotEquals(first, token());
        assertEquals(Arrays.asList("/topics/global"), GcmPubSub.getInstance(app).getTopics(token()));
    }

    /** Each message gets its own notification, and each one opens the main screen. */
    @Test
    public void messageShowsNotificationThatOpensMainScreen() throws Exception {
        GcmListenerService service = Robolectric.buildService(MyGcmListenerService.class).create().get();
        Bundle first = new Bundle();
        first.putString("message", "Front door opened");
        service.onMessageReceived("/topics/global", first);
        Bundle second = new Bundle();
        second.putString("message", "Hall light left on");
        // The second message comes from a sender id rather than a topic; both must still be shown.
        service.onMessageReceived("1234567890", second);

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        List<String> texts = new ArrayList<>();
        for (Notification notification : shown) {
            texts.add(shadowOf(notification).getContentText().toString());
            // Sending each content intent starts an activity that is read back straight away, so
            // every notification is checked, and each must open the main activity with CLEAR_TOP
            // set.
            notification.contentIntent.send();
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals("in.zalterex.activity.MainLotusActivity", opened.getComponent().getClassName());
            assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
        // The texts are sorted because the test does not rely on the order in which notifications
        // are returned.
        Collections.sort(texts);
        assertEquals(Arrays.asList("Front door opened", "Hall light left on"), texts);
    }
}

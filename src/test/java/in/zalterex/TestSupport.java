/*
 * Helpers shared by the Robolectric tests, meant to be called in order. startServer brings up
 * ApiStandIn and empties Realm, then signUp creates an account and writes the session into
 * UserPreferences. Jobs and screens are then driven with runJob and waitFor. runJob registers a
 * Catcher on the app's event bus and queues the job, then pumps the main looper until the first
 * event of the wanted type arrives.
 */
package in.zalterex;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.path.android.jobqueue.Job;

import org.eclipse.paho.android.service.MqttService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import in.zalterex.http.ApiClient;
import in.zalterex.http.model.SignUp;
import in.zalterex.util.UserPreferences;
import io.realm.Realm;
import standin.ApiStandIn;

/** What the screen and job tests share: the API stand-in, a signed-up user, waiting for events. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the API stand-in (the hub's endpoints on hubPort), points the app at it, empties Realm. */
    public static ApiStandIn startServer(int hubPort) throws Exception {
        ApiStandIn server = new ApiStandIn(0, hubPort);
        server.start();
        System.setProperty("zalterex.api.url", "http://127.0.0.1:" + server.getApiPort() + "/app/1.3/");
        System.setProperty("zalterex.hub.setup.url", "http://127.0.0.1:" + server.getApiPort());
        // deleteAll runs inside a transaction, so every test starts with an empty database.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.deleteAll();
        realm.commitTransaction();
        realm.close();
        return server;
    }

    /** Makes Paho's MQTT service ready for the binding the main screen asks for, as Android binds the app's services. */
    public static void bindMqttService() {
        Application app = RuntimeEnvironment.getApplication();
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        // The service is only created. The binder from onBind is registered for MqttService's
        // component, so a later bindService for it connects to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(new Intent()));
    }

    /** Signs a user up on the stand-in and stores the session as the app does after sign-in. */
    public static String signUp(String email, String product) {
        SignUp.Body body = new SignUp.Body();
        body.email = email;
        body.password = "secret";
        body.userName = email.substring(0, email.indexOf('@'));
        body.firstName = "Asha";
        body.lastName = "Rao";
        body.productIds = new String[] {product};
        // This call runs directly on the test thread, not through the job queue.
        SignUp signUp = ApiClient.signUp(body);
        assertTrue(signUp.success);
        UserPreferences prefs = new UserPreferences();
        prefs.setToken(signUp.data.token);
        prefs.setUserName(body.userName);
        prefs.setUserEmail(email);
        prefs.setProductIds(signUp.data.productIds);
        prefs.setOfflineBaseUrl("127.0.0.1");
        return signUp.data.token;
    }

    /**
     * Runs the main looper's tasks one at a time until the condition holds (a showing progress
     * dialog keeps the looper busy, so it is never idled whole), failing after thirty seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // Up to 50 tasks are run per round, then there is a 10 ms pause. The condition is
            // checked only between rounds, and fail throws once thirty seconds pass.
            for (int i = 0; i < 50; i++) {
                looper.runOneTask();
            }
            Thread.sleep(10);
        }
    }

    /** Adds the job to the app's job manager and waits for the first event of the given type. */
    public static <T> T runJob(Job job, Class<T> type) throws Exception {
        Catcher<T> catcher = new Catcher<>(type);
        AppConfig.getEventBus().register(catcher);
        try {
            AlphaOne.getInstance().jobManager.addJobInBackground(job);
            waitFor(() -> catcher.event != null);
            return catcher.event;
        } finally {
            // Unregistering in finally, even after a timeout, keeps the catcher from receiving
            // later tests' events.
            AppConfig.getEventBus().unregister(catcher);
        }
    }

    public static final class Catcher<T> {
        private final Class<T> type;
        public volatile T event;

        public Catcher(Class<T> type) {
            this.type = type;
        }

        /**
         * Taking Object lets the bus deliver every event type here. Only the first instance of
         * type is kept: runJob(job, LoginEmail.class) ignores a UserLoadResponse posted before the
         * LoginEmail, and any LoginEmail after the first.
         */
        public void onEventMainThread(Object event) {
            if (type.isInstance(event) && this.event == null) {
                this.event = type.cast(event);
            }
        }
    }
}

/*
 * Sends real HTTP requests from ApiClient to a local ApiStandIn server and checks the response
 * envelope rules that every call shares. The server starts before each test, and the base URL
 * system property is pointed at its port, so every call lands there. The tests check three things:
 * the stored timestamp moves only on success, failure descriptions reach the caller, and a
 * rejected token posts its description as a TitleHolder on the event bus. They also check that
 * with no network reported, the call answers at once and nothing reaches the server.
 */
package in.zalterex.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import in.zalterex.AppConfig;
import in.zalterex.event.TitleHolder;
import in.zalterex.http.model.LoginEmail;
import in.zalterex.http.model.SignUp;
import in.zalterex.http.model.UserLoadResponse;
import standin.ApiStandIn;

/** The envelope rules that every ApiClient call rests on, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiStandIn server;

    /**
     * Collects the TitleHolder that the event bus delivers; it stays null until one arrives, and
     * volatile makes a write from another thread visible to the test's read.
     */
    public static final class TitleSubscriber {
        volatile TitleHolder received;

        public void onEventMainThread(TitleHolder event) {
            received = event;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new ApiStandIn(0, 0);
        server.start();
        // This must follow start(), because the port is read back from the running server rather
        // than fixed.
        System.setProperty("zalterex.api.url", "http://127.0.0.1:" + server.getApiPort() + "/app/1.3/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static SignUp.Body signUpBody(String email) {
        SignUp.Body body = new SignUp.Body();
        body.userName = "ann";
        body.password = "secret";
        body.firstName = "Ann";
        body.lastName = "Lee";
        body.email = email;
        body.mobile = "5550100";
        body.address = "1 Main St";
        body.productIds = new String[]{"P-100"};
        return body;
    }

    @Test
    public void successStoresTimestampAndFailureMessageReachesCaller() {
        // A successful sign-up must carry a token and leave a positive stored timestamp, which
        // later steps compare against.
        SignUp signUp = ApiClient.signUp(signUpBody("ann@example.com"));
        assertTrue(signUp.success);
        assertNotNull(signUp.data.token);
        long first = ApiClient.getTimestamp();
        assertTrue(first > 0);

        LoginEmail.Body login = new LoginEmail.Body();
        login.email = "ann@example.com";
        login.password = "wrong";
        LoginEmail failed = ApiClient.login(login);
        assertFalse(failed.success);
        assertEquals("Invalid e-mail or password", failed.message.description);
        assertEquals("a failure leaves the stored timestamp", first, ApiClient.getTimestamp());

        // The same body is reused with the correct password; a strictly later timestamp shows that
        // only successful calls move it.
        login.password = "secret";
        assertTrue(ApiClient.login(login).success);
        assertTrue(ApiClient.getTimestamp() > first);
    }

    @Test
    public void unknownTokenPostsTheLogoutTitle() throws Exception {
        TitleSubscriber subscriber = new TitleSubscriber();
        AppConfig.getEventBus().register(subscriber);
        try {
            UserLoadResponse response = ApiClient.loadUser("no-such-token");
            assertFalse(response.success);
            assertEquals(1020, response.message.id);
            // Main-thread subscribers get the event only when the main looper runs its queued
            // work, so without this idle the subscriber would still hold null.
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(subscriber.received);
            // The posted title carries exactly the failure description that the caller also
            // receives.
            assertEquals(response.message.description, subscriber.received.label);
        } finally {
            AppConfig.getEventBus().unregister(subscriber);
        }
    }

    @Test
    public void noNetworkAnswersWithoutSending() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both mobile and Wi-Fi are reported disconnected, so no network type is left for the
        // client to use.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);

        SignUp signUp = ApiClient.signUp(signUpBody("bob@example.com"));
        assertFalse(signUp.success);
        assertEquals("No internet connection was found. Please try again later.", signUp.message.description);
        // A null snapshot for this e-mail shows that the account was never created, so the request
        // was never sent.
        assertNull("nothing reached the server", server.snapshot("bob@example.com"));
    }
}

package in.zalterex.notification.gsm;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import in.zalterex.AlphaOne;
import in.zalterex.jobs.GmsRegisterRequest;

import java.io.IOException;

/**
 * IntentService responsible for handling GCM token registration.
 */
public class RegistrationIntentService extends IntentService {
    /**
     * Each entry is subscribed as "/topics/<name>", so "global" becomes "/topics/global", the
     * prefix MyGcmListenerService checks for.
     */
    private static final String[] topics = {"global"};

    public RegistrationIntentService() {
        super("RegIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // "sentTokenToServer" records only this run's outcome: true after posting and subscribing,
        // false on any exception.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // [START register_for_gcm]
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken blocks on the network. That is allowed here because onHandleIntent runs on
            // the IntentService worker thread.
            String token = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM", null);

            Log.i("RegIntentService", "GCM Registration Token received");

            postToken(token);

            // Subscribe to topic channels
            subscribeTopics(token);

            // Remember that the token was sent to the server
            sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();

            // [END register_for_gcm]
        } catch (Exception e) {
            // Any failure sets the flag false, including a topic subscription failure after the
            // token was already posted.
            Log.d("RegIntentService", "Failed to complete token refresh", e);
            // Mark the token as not sent to the server.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }

        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        // This broadcast goes out on success and failure alike; listeners must check the flag to
        // tell which happened.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Sends the registration token to the server.
     *
     * @param token The new token.
     */
    private void postToken(String token) {
        // Send the registration token to our server to keep it current.
        AlphaOne.getInstance().jobManager.addJobInBackground(new GmsRegisterRequest(token));
    }

    /**
     * Subscribe to any GCM topics of interest, as defined by the topics field.
     *
     * @param token The GCM registration token.
     * @throws IOException if unable to reach the GCM PubSub service
     */
    // [START subscribe_topics]
    private void subscribeTopics(String token) throws IOException {
        com.google.android.gms.gcm.GcmPubSub pubSub = com.google.android.gms.gcm.GcmPubSub.getInstance(this);
        // One subscription per topic. An IOException stops the loop and is handled by
        // onHandleIntent's catch.
        for (String topic : topics) {
            pubSub.subscribe(token, "/topics/" + topic, null);
        }
    }
    // [END subscribe_topics]

}

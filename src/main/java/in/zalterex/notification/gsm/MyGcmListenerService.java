package in.zalterex.notification.gsm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;

import in.zalterex.R;
import in.zalterex.activity.MainLotusActivity;

/**
 * Handling of GCM messages.
 */
public class MyGcmListenerService extends GcmListenerService {

    /**
     * Each message gets its own id, so new messages add notifications instead of replacing earlier
     * ones. The counter restarts at 0 with the process.
     */
    private static int notificationId = 0;

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        // This is null when the payload has no "message" key.
        String message = data.getString("message");
        Log.d("MyGcmListenerService", "From: " + from);
        Log.d("MyGcmListenerService", "Message: " + message);

        // Topic messages get no special handling and get the same notification as direct ones.
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        }

        // Post notification of received message.
        showNotification(message);
    }

    /**
     * Show a notification for received message.
     *
     */
    private void showNotification(String message) {
        Intent intent = new Intent(this, MainLotusActivity.class);
        // CLEAR_TOP brings an existing MainLotusActivity forward and finishes activities above it,
        // instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.lotus_logo)
                .setContentTitle("Skybot")
                .setContentText(message)
                .setAutoCancel(false)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId /* ID of notification */, notificationBuilder.build());
        notificationId++;
    }
}

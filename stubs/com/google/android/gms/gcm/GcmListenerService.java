/*
 * Stand-in for Google Play services' GcmListenerService (GCM push messages; the on-device service
 * and the push servers cannot be had here): a plain Service whose onMessageReceived the app
 * overrides; no message arrives by itself.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class GcmListenerService extends Service {

    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for Google Play services' InstanceIDListenerService (GCM token refresh; the on-device
 * service cannot be had here): a plain Service whose onTokenRefresh the app overrides; nothing
 * here refreshes a token by itself.
 */
package com.google.android.gms.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class InstanceIDListenerService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Stand-in for Google Play services' GcmReceiver (the broadcast receiver that hands GCM pushes to
 * the listener service; the push servers cannot be had here): the manifest names it; no push
 * reaches it.
 */
package com.google.android.gms.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GcmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

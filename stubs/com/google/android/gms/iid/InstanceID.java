/*
 * Stand-in for Google Play services' InstanceID (GCM instance ids; the on-device service and the
 * push servers cannot be had here): this install gets a random token of its own for each sender
 * and scope, made on first use and kept in the app's preferences.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private final SharedPreferences prefs;

    private InstanceID(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("instance_id", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * Never touches the network and never throws IOException, unlike Play services, which fetches
     * the token from the GCM servers.
     */
    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        synchronized (InstanceID.class) {
            String key = authorizedEntity + "|" + scope;
            String token = prefs.getString(key, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(key, token).commit();
            }
            return token;
        }
    }
}

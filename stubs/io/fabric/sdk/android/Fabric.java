/*
 * Stand-in for Fabric's SDK entry point (crash reporting service, which cannot be had here):
 * starting it with its kits does nothing, and nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}

/*
 * Stand-in for Google Play services' ConnectionResult (play-services-base; the on-device service
 * cannot be had here): the one result code the app compares with.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}

/*
 * Stand-in for the Crashlytics kit (crash reporting service, which cannot be had here):
 * a plain kit object that Fabric.with takes; it reports nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}

package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), whose served AAR
 * works only through the Google Play services app: it hands on to the platform LocationManager.
 */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient();
    }
}

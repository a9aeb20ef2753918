package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), whose served AAR
 * works only through the Google Play services app: it hands on to the platform LocationManager.
 * There is no Play services dialog to turn GPS on, so the check asks nothing of the user.
 */
public class SettingsClient {
    public void checkLocationSettings(LocationSettingsRequest request) {
    }
}

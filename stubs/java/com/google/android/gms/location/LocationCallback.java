package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), whose served AAR
 * works only through the Google Play services app: it hands on to the platform LocationManager.
 */
public abstract class LocationCallback {
    /** The platform listener that hands this callback its fixes. */
    android.location.LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}

package com.google.android.gms.location;

/**
 * Stand-in for Google Play services location (com.google.android.gms.location), whose served AAR
 * works only through the Google Play services app: it hands on to the platform LocationManager.
 * The platform's GPS provider gives high accuracy whatever the priority; fixes come at most
 * once an interval.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    long interval = 3600000;

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }
}

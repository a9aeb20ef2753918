package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps (com.google.android.gms.maps), whose served AAR draws only through the
 * Google Play services app: a plain map that keeps the markers and the camera that the code sets
 * and shows them as text on a solid box.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}

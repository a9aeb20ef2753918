package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Google Maps (com.google.android.gms.maps), whose served AAR draws only through the
 * Google Play services app: a plain map that keeps the markers and the camera that the code sets
 * and shows them as text on a solid box.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}

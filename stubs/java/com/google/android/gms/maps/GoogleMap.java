package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps (com.google.android.gms.maps), whose served AAR draws only through the
 * Google Play services app: a plain map that keeps the markers and the camera that the code sets
 * and shows them as text on a solid box.
 */
public final class GoogleMap {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private CameraUpdate camera;
    TextView view;

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        show();
    }

    public void animateCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    private void show() {
        StringBuilder text = new StringBuilder();
        for (MarkerOptions marker : markers) {
            text.append(marker.title).append(" (").append(marker.position).append(")\n");
        }
        if (camera != null) {
            text.append("Camera: ").append(camera.target).append(", zoom ").append(camera.zoom);
        }
        if (view != null) {
            view.setText(text);
        }
    }
}

package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for Google Maps (com.google.android.gms.maps), whose served AAR draws only through the
 * Google Play services app: a plain map that keeps the markers and the camera that the code sets
 * and shows them as text on a solid box.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new TextView(inflater.getContext());
        map.view.setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        map.view.setTextColor(Color.BLACK);
        return map.view;
    }

    /**
     * Hands the map to the callback on the main thread, after the caller's code has run.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}

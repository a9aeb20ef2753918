/*
 * Shows a contact screen whose map fragment loads its map asynchronously. onCreate asks the
 * fragment for the map, and onMapReady later receives it, stores it in mMap, adds one marker at a
 * fixed position and animates the camera there. The up arrow acts as back.
 */
package com.jalrotra.vht.statics;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalrotra.vht.R;

public class Contact extends AppCompatActivity implements OnMapReadyCallback {
    private GoogleMap mMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
// The ToolBar in the Activity
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Contact Us");
        actionBar.setDisplayHomeAsUpEnabled(true);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

// Map callback
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // mMap is assigned only here, so it stays null until this callback has run.
        mMap = googleMap;

        // Add a marker and move the camera
        LatLng officeLocation = new LatLng(17.9079639,77.5005491);
        mMap.addMarker(new MarkerOptions().position(officeLocation).title("Cedar Court"));
        // Animates rather than jumps, zooming to level 14 centered on the marker's position.
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(officeLocation, 14.0f));
    }
}

/*
 * Marks and revisits three saved places: hotel, camp and stop. After Dexter's permission check,
 * fused location updates arrive every 3 seconds, and the latest fix is kept in a field. Each mark
 * button writes that fix as "lat,lng" under its type through DatabaseHelper. The paired direction
 * button reads the value back and opens a maps directions URL that ends at it. The update callback
 * is kept so that onDestroy can remove it.
 */
package com.jalrotra.vht;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Saves where the pilgrim's hotel, camp and stop are, and shows the way back to each.
 */
public class MarkMyLocation extends AppCompatActivity {
    /**
     * Stays null until the first update arrives; the mark buttons refuse to save until then.
     */
    Location location=null;
    /**
     * Set only when updates start, so it stays null if permission was refused.
     */
    LocationCallback locationCallback=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_my_location);
        ActionBar actionBar=getSupportActionBar();
        actionBar.setTitle("Mark My Location");
        actionBar.setDisplayHomeAsUpEnabled(true);

        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ).withListener(new MultiplePermissionsListener() {
            @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                // Runs whether or not the permissions were granted; ReturnLocation checks them
                // itself.
                ReturnLocation();
            }
            @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {}
        }).check();

        // The type string is both the key given to UpdateLocation and the column read back from
        // getLocation.
        MarkButtons(R.id.btnMarkHotel, R.id.btnHotelDirection, "hotel");
        MarkButtons(R.id.btnMarkCamp, R.id.btnCampDirection, "camp");
        MarkButtons(R.id.btnMarkStop, R.id.btnStopDirection, "stop");
    }

    @Override
    public boolean onSupportNavigateUp(){
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without the guard, a screen that never started updates would try to remove a null
        // callback.
        if(locationCallback!=null){
            LocationServices.getFusedLocationProviderClient(MarkMyLocation.this).removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Wires the button that marks this place (hotel, camp or stop) and the one that shows the way
     * back to it.
     */
    void MarkButtons(int markId, int directionId, final String type){
        // One helper is shared by the mark and direction listeners of a pair.
        final DatabaseHelper db=new DatabaseHelper(this);
        findViewById(markId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(location==null){
                    Toast.makeText(getApplicationContext(),"GPS Not Ready/Check GPS",Toast.LENGTH_SHORT).show();
                    return;
                }
                // A fix of 21.42, 39.82 is stored as "21.42,39.82", the form the direction button
                // puts after daddr=.
                db.UpdateLocation(type, location.getLatitude()+","+location.getLongitude());
                Toast.makeText(getApplicationContext(),"Location Marked",Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(directionId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cursor c=db.getLocation();
                // An empty cursor yields "0", the value the next line treats as never marked.
                String saved=c.moveToFirst() ? c.getString(c.getColumnIndex(type)) : "0";
                c.close();
                if(saved.equals("0")){
                    Toast.makeText(getApplicationContext(),"You have not marked this location yet",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The stored "lat,lng" becomes the destination address; the phone picks the app
                // that opens the URL.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + saved)));
            }
        });
    }

    public void ReturnLocation(){
        LocationRequest mLocationRequest=new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3 * 1000); // 3 seconds, in milliseconds

        // With neither fine nor coarse location granted, no updates start and the location stays
        // null.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        LocationServices.getFusedLocationProviderClient(MarkMyLocation.this)
                .requestLocationUpdates(mLocationRequest, locationCallback=new LocationCallback(){
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // Only the newest fix of each batch is kept; it replaces the one before.
                        location=locationResult.getLastLocation();
                    }
                }, null);
    }
}

/*
 * Shows a splash layout for SPLASH_TIME_OUT milliseconds, then opens MainActivity if
 * DatabaseHelper.getUserInfo returns any row and Signup otherwise, finishing itself either way.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

public class Splasha extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splasha);

        // The Handler binds to the main looper because onCreate runs there, so the delayed check
        // also runs on the UI thread.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {
                DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                Cursor c=db.getUserInfo();
                if(c.getCount()>0){
                    Intent i = new Intent(Splasha.this, MainActivity.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
                else {
                    Intent i = new Intent(Splasha.this, Signup.class);
                    startActivity(i);

                    // close this activity
                    finish();
                }
                // finish only schedules the activity's destruction, so the cursor and helper are
                // still closed after either branch.
                c.close();
                db.close();
            }
        }, SPLASH_TIME_OUT);
    }
}

/*
 * Keeps a tasbih count and a tawaf count that tap buttons raise or reset. Both counts are read
 * from DatabaseHelper cursors before the buttons are wired. Every change goes through SetTasbih or
 * SetTawaf, which update the field, the saved row and the shown text together.
 */
package com.jalrotra.vht;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * Counts tasbih and tawaf by taps; both counts are saved, so they stay when the screen is opened
 * again.
 */
public class TasbihCounter extends AppCompatActivity {
    TextView txt_tasbih, txt_tawaf;
    /**
     * These in-memory copies are what the next tap adds to; the shown text is never read back.
     */
    int tasbih = 0, tawaf = 0;
    DatabaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasbih_counter);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Tawaf Counter");

        txt_tasbih = (TextView) findViewById(R.id.txt_tasbih);
        txt_tawaf = (TextView) findViewById(R.id.txt_tawaf);
        db = new DatabaseHelper(this);
        // Loaded before the listeners are set, so the first tap adds to the saved value.
        tasbih = Count(db.GatTasbih());
        tawaf = Count(db.GatTawaf());
        txt_tasbih.setText(String.valueOf(tasbih));
        txt_tawaf.setText(String.valueOf(tawaf));

        findViewById(R.id.btnTasbih).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTasbih(tasbih + 1);
            }
        });
        findViewById(R.id.btnResetTasbih).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTasbih(0);
            }
        });
        findViewById(R.id.btnTawaf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTawaf(tawaf + 1);
            }
        });
        findViewById(R.id.btnResetTawaf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetTawaf(0);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The saved count of the tasbih or tawaf table; 0 before InitTbls has made its row.
     */
    int Count(Cursor c) {
        // The count is stored as text and parsed here: a saved "7" gives 7. The cursor is closed
        // before returning.
        int count = c.moveToFirst() ? Integer.parseInt(c.getString(c.getColumnIndex("count"))) : 0;
        c.close();
        return count;
    }

    /**
     * A tasbih of 4 plus one tap gives 5, which is saved as "5" and shown as "5".
     */
    void SetTasbih(int count) {
        tasbih = count;
        db.updateTasbih(String.valueOf(count));
        txt_tasbih.setText(String.valueOf(count));
    }

    /**
     * Works as SetTasbih does, for the tawaf field and its table.
     */
    void SetTawaf(int count) {
        tawaf = count;
        db.updateTawaf(String.valueOf(count));
        txt_tawaf.setText(String.valueOf(count));
    }
}

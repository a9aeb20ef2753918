package com.jalrotra.vht;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.jalrotra.vht.adapters.DuasAdapter;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Duas extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duas);

        //Setting UP Action Bars
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Duas");

        GetDuas();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    /**
     * Runs a blocking POST on the calling thread. From onCreate that is the main thread, so the
     * screen waits until the response arrives or fails.
     */
    public void GetDuas() {
        Ui info = new Ui(this);

        // Android's default policy rejects network calls on the main thread; permitAll lifts that
        // so execute() below can run here.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String url = info.base_url() + "GetDuas";

        final OkHttpClient client = new OkHttpClient();

        RequestBody formBuilder = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBuilder)
                .build();

        // This one-element array only holds the response text.
        final String[] responseText = new String[1];

        // Any failure, whether network, a missing "info" key or bad JSON, is only logged, and the
        // list stays without an adapter.
        try {
            Response response = client.newCall(request).execute();
            responseText[0] = response.body().string();

            Log.d("Response:", responseText[0]);

            JSONObject jsonRootObject = new JSONObject(responseText[0]);

            JSONArray jsonArray = jsonRootObject.getJSONArray("info");

            DuasAdapter adapter = new DuasAdapter(this, jsonArray);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            final RecyclerView list = (RecyclerView) findViewById(R.id.duas_list);
            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);
            // All handlers are empty, so swipes and taps on a dua do nothing.
            list.addOnItemTouchListener(new MyTouchListener(this, list, new MyTouchListener.OnTouchActionListener() {
                @Override
                public void onLeftSwipe(View view, int position) {

                }

                @Override
                public void onRightSwipe(View view, int position) {

                }

                @Override
                public void onClick(View view, int position) {

                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

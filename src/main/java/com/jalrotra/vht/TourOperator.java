/*
 * Shows one travel, titled from the travel_name extra. The travel_id extra is posted to the
 * server's GetTourOperator address through OkHttp. The reply's "info" array is handed to
 * UmrahAdapters in operator_list on the main thread. A failed call or a bad reply is only logged,
 * and the list stays empty.
 */
package com.jalrotra.vht;

import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jalrotra.vht.adapters.UmrahAdapters;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One travel, found on the server by the id that HajjTravels or UmrahTravels hands on.
 */
public class TourOperator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_operator);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getIntent().getStringExtra("travel_name"));

        // travel_id is the only form field sent.
        GetTourOperator(getIntent().getStringExtra("travel_id"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void GetTourOperator(String travel_id) {
        Ui info = new Ui(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Request request = new Request.Builder()
                .url(info.base_url() + "GetTourOperator")
                .post(new FormBody.Builder().add("travel_id", travel_id).build())
                .build();

        // The callbacks run on an OkHttp thread, so the list is built through the handler below.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            // Bound to the main looper, so the RecyclerView is only touched on the main thread.
            Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

            @Override
            public void onFailure(Call call, IOException e) {
                // Nothing is shown to the user on failure.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The body is read here, inside the main-thread runnable.
                            String responseText = response.body().string();
                            Log.d("Response:", responseText);
                            // The reply must be a JSON object with an "info" array; any other
                            // reply ends in the catch.
                            JSONArray jsonArray = new JSONObject(responseText).getJSONArray("info");
                            RecyclerView list = (RecyclerView) findViewById(R.id.operator_list);
                            list.setLayoutManager(new LinearLayoutManager(TourOperator.this, LinearLayoutManager.VERTICAL, false));
                            // UmrahAdapters draws these rows from the same "info" array format.
                            list.setAdapter(new UmrahAdapters(TourOperator.this, jsonArray));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

/*
 * Fetches a list of videos from the server and shows it in a RecyclerView. onCreate sets up the
 * action bar and calls GetVideos, which shows a progress dialog and posts an empty form with
 * OkHttp. Both OkHttp callbacks hand their work to a Handler on the main looper, because views and
 * dialogs may only be touched on that thread. On success the JSON "info" array feeds a
 * VideoAdapter. Tapping a row starts PlayVideo with the text of that row's videoCode view as the
 * "video_code" extra.
 */
package com.jalrotra.vht;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrotra.vht.adapters.VideoAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Videos extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videos);

        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Videos");

        // Loading starts after setContentView, so findViewById in the response callback can find
        // videos_list.
        GetVideos();

    }

    /**
     * Up behaves like Back, and returning true marks the event as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns at once; all UI work happens later in Runnables posted to the main thread.
     */
    public void GetVideos(){

        // Declared final so the callbacks can dismiss it; it stays visible until one of the three
        // dismiss paths runs.
        final ProgressDialog progressDoalog = new ProgressDialog(this);
        progressDoalog.setMax(100);
        progressDoalog.setMessage("Please wait");
        progressDoalog.setTitle("Loading videos please wait");
        progressDoalog.show();

        final Ui ui = new Ui(this);

        // Permits network I/O on the current thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // base_url() is joined by plain concatenation, so it must already end with whatever
        // separator the path needs.
        String url = ui.base_url() +"GetVideos";

        final OkHttpClient client = new OkHttpClient();
        FormBody formBody = new FormBody.Builder().build();
        final Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        try {

            // enqueue returns immediately and runs the call on a worker thread, so the catch below
            // only sees errors thrown while scheduling; network errors arrive in onFailure
            // instead.
            client.newCall(request).enqueue(new Callback() {
                // Uses the application context's main looper, so posted Runnables run on the UI
                // thread whichever thread OkHttp calls back on.
                Handler mainHandler = new Handler(Videos.this.getApplicationContext().getMainLooper());
                @Override
                public void onFailure(Call call, final IOException e) {

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            progressDoalog.dismiss();
                            Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    });
                }

                @Override
                public void onResponse(Call call,final Response response) throws IOException {
                    // Read on the worker thread before posting, because string() does blocking I/O
                    // and the body can be read only once. Every HTTP status lands here, so an
                    // error response also goes on to the JSON step and its catch.
                    final String myResponse = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Stuff that updates the UI
                            try {

                                // Dismissed before parsing; a parse failure below says Try
                                // Again, as a failed request does.
                                progressDoalog.dismiss();

                                Log.d("Response:",myResponse);


                                // If "info" is missing or not an array, JSONException is thrown
                                // and caught below. The list then stays without an adapter.
                                JSONObject jsonObject = new JSONObject(myResponse);
                                final JSONArray jsonArray = jsonObject.getJSONArray("info");

                                VideoAdapter videoAdapter =new VideoAdapter(Videos.this, jsonArray);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Videos.this ,LinearLayoutManager.VERTICAL,false);
                                RecyclerView video_list = (RecyclerView)findViewById(R.id.videos_list);
                                video_list.setLayoutManager(linearLayoutManager);
                                video_list.setAdapter(videoAdapter);

                                // onClick receives the tapped row's view, whose videoCode TextView
                                // was filled by VideoAdapter.
                                video_list.addOnItemTouchListener(new MyTouchListener(Videos.this,
                                        video_list, new MyTouchListener.OnTouchActionListener() {
                                    @Override
                                    public void onClick(View view, int position) {

                                        TextView txt_video_code = (TextView) view.findViewById(R.id.videoCode);
                                        Intent fInt = new Intent(Videos.this, PlayVideo.class);
                                        fInt.putExtra("video_code", txt_video_code.getText().toString());
                                        startActivity(fInt);

                                    }

                                    @Override
                                    public void onLeftSwipe(View view, int position) {

                                    }

                                    @Override
                                    public void onRightSwipe(View view, int position) {

                                    }


                                }));

                            }
                            catch (Exception e){
                                // The dialog was already dismissed, so a parse or view error only
                                // shows the toast and logs the trace.
                                Toast.makeText(getApplicationContext(), "Try Again", Toast.LENGTH_LONG).show();
                                e.printStackTrace();

                            }
                        }
                    });
                }
            });

        }
        catch (Exception e)
        {
            // Reached only if scheduling the call throws, in which case neither callback runs, so
            // the dialog is dismissed here.
            progressDoalog.dismiss();
            Toast.makeText(getApplicationContext(), "Failed Location Updated", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}

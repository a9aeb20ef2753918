/*
 * Screen that lists duas fetched from the server. onCreate sets the layout and an up button.
 * GetDuas then posts an empty form to the GetDuas endpoint, parses the "info" array of the JSON
 * reply and binds it to the duas_list RecyclerView through DuasAdapter. The body is read on
 * OkHttp's worker thread, and all view work is handed to the main thread through a Handler.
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
import android.view.View;

import com.jalrotra.vht.adapters.DuasAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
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
        // This needs a theme with an action bar, because getSupportActionBar returns null without
        // one.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Duas");

        GetDuas();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar behaves like the back button and goes back from this screen rather
        // than to a declared parent.
        onBackPressed();
        return true;
    }


    /**
     * Posts the request on an OkHttp thread, so the screen shows at once; the list is filled on
     * the main thread when the response arrives.
     */
    public void GetDuas() {
        Ui info = new Ui(this);

        // Android's default policy rejects network calls on the main thread; permitAll lifts that.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The endpoint name is appended directly to the prefix returned by Ui.base_url.
        String url = info.base_url() + "GetDuas";

        final OkHttpClient client = new OkHttpClient();

        // The request is a POST with an empty form body.
        RequestBody formBody = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .post(formBody)
                .build();

        // A one-element array lets the anonymous callback store the body text while the variable
        // itself stays final.
        final String[] responseText = new String[1];
        // Views may only be changed on the main thread, so parsing and binding are posted through
        // this handler.
        final Handler mainHandler = new Handler(getMainLooper());

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, so the list stays empty and no message is shown.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body and closes it before anything is posted, so the
                // main thread does no I/O.
                responseText[0] = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("Response:", responseText[0]);

                            // A reply that is not a JSON object, or that lacks an "info" array,
                            // throws here and is caught below, and the list is then never given an
                            // adapter.
                            JSONObject jsonRootObject = new JSONObject(responseText[0]);

                            JSONArray jsonArray = jsonRootObject.getJSONArray("info");

                            DuasAdapter adapter = new DuasAdapter(Duas.this, jsonArray);
                            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(Duas.this, LinearLayoutManager.VERTICAL, false);
                            final RecyclerView list = (RecyclerView) findViewById(R.id.duas_list);
                            list.setLayoutManager(layoutManager);
                            list.setAdapter(adapter);
                            list.addOnItemTouchListener(new MyTouchListener(Duas.this, list, new MyTouchListener.OnTouchActionListener() {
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
                });
            }
        });
    }

}

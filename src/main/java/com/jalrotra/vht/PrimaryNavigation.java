/*
 * Lists the entries of one place. The title comes from the location_name extra, and location_id is
 * posted to the server's GetPrimaryNavigation address while a loading card shows. OkHttp calls
 * back on its own thread, and a Handler moves the work to the main thread. There the reply's
 * "info" array fills the list through PrimaryNavigationAdapter, and a MyTouchListener is attached.
 * A tap on a row reads the id and title shown in that row and opens SecondaryNavigation with them;
 * swipes do nothing.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrotra.vht.adapters.PrimaryNavigationAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The entries of one place; a tap opens SecondaryNavigation with that entry's id and title.
 */
public class PrimaryNavigation extends AppCompatActivity {
    /**
     * Visible from the request until the reply is shown or fails.
     */
    CardView loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_navigation);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getIntent().getStringExtra("location_name"));

        loadingBar = findViewById(R.id.loadingBar);

        GetPrimaryNavigation(getIntent().getStringExtra("location_id"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void GetPrimaryNavigation(final String location_id) {
        // Shown before the request; the failure path, the success path and the parse-error path
        // each hide it again.
        loadingBar.setVisibility(View.VISIBLE);
        final Ui ui = new Ui(PrimaryNavigation.this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String add = ui.base_url() + "GetPrimaryNavigation";
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("location_id", location_id)
                .build();

        Request request = new Request.Builder()
                .url(add)
                .post(body)
                .build();

        // enqueue returns at once; both callbacks run on an OkHttp thread, not on the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            // Bound to the main looper, so the views below are only touched on the main thread.
            Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                // A failed call only hides the card; the list stays empty.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String resonsestrng = response.body().string();
                            Log.d("Response:", resonsestrng);
                            // The reply must be a JSON object holding an "info" array; anything
                            // else falls to the catch below.
                            JSONArray JA = new JSONObject(resonsestrng).getJSONArray("info");
                            RecyclerView rc = (RecyclerView) findViewById(R.id.nav_list);
                            rc.setLayoutManager(new LinearLayoutManager(PrimaryNavigation.this, LinearLayoutManager.VERTICAL, false));
                            rc.setAdapter(new PrimaryNavigationAdapter(PrimaryNavigation.this, JA));
                            // Hidden only once the adapter is set, so the card covers the wait for
                            // the list.
                            loadingBar.setVisibility(View.GONE);
                            rc.addOnItemTouchListener(new MyTouchListener(PrimaryNavigation.this, rc, new MyTouchListener.OnTouchActionListener() {
                                @Override
                                public void onLeftSwipe(View view, int position) {

                                }

                                @Override
                                public void onRightSwipe(View view, int position) {

                                }

                                // The position is not used; the id and title are read from the
                                // tapped row's own views.
                                @Override
                                public void onClick(View view, int position) {
                                    // The adapter must put the entry's id and title in these two
                                    // views, or the extras below go out wrong.
                                    TextView txt_nav_id = (TextView) view.findViewById(R.id.txt_nav_id);
                                    TextView txt_nav_title = (TextView) view.findViewById(R.id.txt_nav_title);

                                    Intent intent = new Intent(PrimaryNavigation.this, SecondaryNavigation.class);
                                    intent.putExtra("primary_id", txt_nav_id.getText().toString());
                                    intent.putExtra("primary_name", txt_nav_title.getText().toString());
                                    startActivity(intent);
                                }
                            }));
                        } catch (Exception ex) {
                            // A bad body or a missing key hides the card and leaves the list
                            // empty.
                            loadingBar.setVisibility(View.GONE);
                            ex.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

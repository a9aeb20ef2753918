/*
 * Shows a paged list of secondary navigation entries for one primary item, whose id and name
 * arrive as the intent extras "primary_id" and "primary_name". onCreate calls
 * GeSecondaryNavigation, which posts the id with offset 0. Its main-thread callback builds the
 * adapter, records the server's total count, and attaches the scroll and touch listeners. When the
 * list can no longer scroll down and fewer items are loaded than the total, LoadMore posts the
 * current item count as the offset, and Merger appends that page to the shared JA array before the
 * adapter is rebuilt. A tap on a row opens a maps directions view for that row's coordinates.
 */
package com.jalrotra.vht;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalrotra.vht.adapters.SecondaryNavigationAdapter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SecondaryNavigation extends AppCompatActivity {
    RecyclerView rc;
    /**
     * Holds every item loaded so far, across all pages. Each page replaces it with a merged copy
     * rather than changing it in place.
     */
    JSONArray JA;
    SecondaryNavigationAdapter VA;
    String p_id = "";
    /**
     * TotalScrolledItems equals JA's length and is sent as the next offset; TotalItems is the
     * server's overall count. Paging stops once the two meet.
     */
    int TotalScrolledItems = 0, TotalItems = 0;
    /**
     * Cleared while a LoadMore request is pending and set back on success, failure or parse error,
     * so scroll events can't start a second overlapping request.
     */
    boolean loadmore = true;
    CardView loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_navigation);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        loadingBar = findViewById(R.id.loadingBar);

        // Kept in the field so LoadMore can send the same id with later offsets.
        p_id = getIntent().getStringExtra("primary_id");

        ab.setTitle(getIntent().getStringExtra("primary_name"));
        GeSecondaryNavigation(p_id);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action bar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    public void GeSecondaryNavigation(final String p_id) {
        // Shown here and hidden again on every exit path of the request, whether failure, success
        // or exception.
        loadingBar.setVisibility(View.VISIBLE);
        final Ui ui = new Ui(SecondaryNavigation.this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String add = ui.base_url() + "GetSecondaryNavigation";
        OkHttpClient client = new OkHttpClient();
        // Offset 0 asks for the first page; LoadMore sends the current item count instead.
        FormBody body = new FormBody.Builder()
                .add("p_id", p_id)
                .add("offset", "0")
                .build();

        Request request = new Request.Builder()
                .url(add)
                .post(body)
                .build();

        try {
            // enqueue runs the call off the main thread, so both callbacks post their view changes
            // back through mainHandler.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadingBar.setVisibility(View.GONE);
                        }
                    });
                    e.printStackTrace();
                }

                // A field of the anonymous callback, so it is initialised when the callback object
                // is created, before either callback method can run.
                Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    // The body is read here on the background thread because reading it blocks;
                    // only the finished string is handed to the main thread.
                    final String resonsestrng = response.body().string();
                    mainHandler.post(new Runnable() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void run() {
                            try {

                                Log.d("Response:", resonsestrng);
                                JSONObject JSOBJ1 = new JSONObject(resonsestrng);
                                JA = JSOBJ1.getJSONArray("info");
                                // The reply's "count" array holds one object whose "c" field is
                                // the total across all pages. For example, c of "25" with 10 items
                                // in "info" lets paging continue.
                                JSONObject JSOBJ2=JSOBJ1.getJSONArray("count").getJSONObject(0);
                                    TotalItems=Integer.parseInt(JSOBJ2.getString("c"));
                                VA = new SecondaryNavigationAdapter(SecondaryNavigation.this, JA);
                                LinearLayoutManager MyLayoutManager = new LinearLayoutManager(SecondaryNavigation.this, LinearLayoutManager.VERTICAL, false);
                                TotalScrolledItems = JA.length();
                                rc = (RecyclerView) SecondaryNavigation.this.findViewById(R.id.nav_list);
                                rc.setLayoutManager(MyLayoutManager);
                                rc.setAdapter(VA);

                                loadingBar.setVisibility(View.GONE);
                                rc.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                        // Load the next page once the list can't scroll further down
                                        if (!recyclerView.canScrollVertically(1)) {
                                            Log.d("NewState:",TotalItems+"<"+TotalScrolledItems);
                                            if (TotalItems > TotalScrolledItems && loadmore)
                                                LoadMore();
                                        }
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                        super.onScrolled(recyclerView, dx, dy);

                                    }
                                });
                                rc.addOnItemTouchListener(new MyTouchListener(SecondaryNavigation.this, rc, new MyTouchListener.OnTouchActionListener() {
                                    @Override
                                    public void onLeftSwipe(View view, int position) {

                                    }

                                    @Override
                                    public void onRightSwipe(View view, int position) {

                                    }

                                    @Override
                                    public void onClick(View view, int position) {

                                        // The coordinates are read back from the tapped row's own
                                        // text views, so they depend on the adapter filling
                                        // txt_lat and txt_lng for each row.
                                        TextView txt_lat = (TextView) view.findViewById(R.id.txt_lat);
                                        TextView txt_lng = (TextView) view.findViewById(R.id.txt_lng);

                                        // Builds a maps directions URI whose destination is
                                        // "lat,lng" and hands it to whichever app handles
                                        // ACTION_VIEW for it.
                                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + txt_lat.getText().toString() + "," + txt_lng.getText().toString()));
                                        startActivity(intent);
                                    }
                                }));
                            } catch (Exception ex) {
                                // Any JSON or number-format failure only hides the loading bar;
                                // the list keeps whatever it showed before.
                                loadingBar.setVisibility(View.GONE);
                                ex.printStackTrace();
                            }
                        }
                    });

                }
            });
        } catch (Exception ex) {
            loadingBar.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
    /**
     * Fetches the page that starts at TotalScrolledItems and merges it into JA. loadmore is
     * cleared first so that repeated bottom-of-list scroll events are ignored until this request
     * finishes.
     */
    public void LoadMore() {
        loadmore=false;
        loadingBar.setVisibility(View.VISIBLE);
        final Ui ui = new Ui(SecondaryNavigation.this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String add = ui.base_url() + "GetSecondaryNavigation";
        OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("p_id", p_id)
                .add("offset", String.valueOf(TotalScrolledItems))
                .build();

        Request request = new Request.Builder()
                .url(add)
                .post(body)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loadingBar.setVisibility(View.GONE);
                        loadmore=true;
                    }
                });
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resonsestrng = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
        try {
                                JSONObject JSOBJ1 = new JSONObject(resonsestrng);
                // Merger reads the current JA, so this runs on the main thread after the previous
                // page has been stored.
                JA = Merger(JSOBJ1.getJSONArray("info"));

                 Log.d("Reload:",String.valueOf(JA.length()));
                                // A fresh adapter is built over the merged array and set on the
                                // list, which resets the scroll position to the top.
                                VA = new SecondaryNavigationAdapter(SecondaryNavigation.this, JA);
                rc.setAdapter(VA);
                // The merged length becomes the next offset, e.g. 10 old plus 10 new gives 20.
                TotalScrolledItems=JA.length();

                VA.notifyDataSetChanged();
                 // Scrolls back to the last item of the previous page so the user stays in place
                 // after setAdapter. With 20 merged and 10 new, the position is 20-10-1 = 9.
                 rc.scrollToPosition((JA.length()-JSOBJ1.getJSONArray("info").length()-1));
                loadingBar.setVisibility(View.GONE);
                loadmore=true;
        }
         catch (Exception ex) {
            // On a parse failure loadmore is still restored, so the next scroll to the bottom
            // retries the same offset.
            loadingBar.setVisibility(View.GONE);
            loadmore=true;
            ex.printStackTrace();
        }
                    }
                });
            }
        });
    }


    // Appends the newly loaded items to a copy of the current array
    JSONArray Merger(JSONArray MoreData) throws JSONException {
        // The copy is made by turning JA into its JSON text and parsing that back. The merged
        // result therefore shares no array with JA, and MoreData's items keep their order at the
        // end.
        JSONArray JAR = new JSONArray(String.valueOf(JA));
        for (int i = 0; i < MoreData.length(); i++) {
            JAR.put(MoreData.get(i));
        }
        return JAR;

    }
}

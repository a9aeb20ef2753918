/*
 * Screen for choosing a city and listing Hajj travel operators there. onCreate loads city names
 * from GetCities into a searchable spinner, with a placeholder first. Each selection calls
 * GetTravels, which posts the chosen name to the endpoint held in travels and shows the returned
 * "info" array in travelList through UmrahAdapters. Tapping a row opens TourOperator with that
 * row's travel id and name. Both requests run on OkHttp's thread and hand their results to the
 * main thread through a Handler, so the spinner and list change only there.
 */
package com.jalrotra.vht;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.jalrotra.vht.adapters.UmrahAdapters;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class HajjTravels extends AppCompatActivity {

    /**
     * Filled by LoadCities and read by the selection listener to get the chosen city text.
     */
    SearchableSpinner searchableSpinner;
    /**
     * A prompt that is shown only while the last travel lookup returned no entries.
     */
    TextView txt_select_city;
    /**
     * title is the action bar text, and travels is the endpoint name that GetTravels appends to
     * base_url.
     */
    String title = "Hajj Travels", travels = "GetHajjTravels";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hajj_travels);

        //Setting UP Action Bars
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);

        searchableSpinner = (SearchableSpinner) findViewById(R.id.searchableSpinner);
        txt_select_city = (TextView) findViewById(R.id.txt_select_city);
        searchableSpinner.setTitle("Select City");

        // This only starts the request. The spinner gets its adapter later on the main thread,
        // once the reply is parsed.
        LoadCities();

        // Any selection, including the placeholder at position 0, starts a lookup with that item's
        // text as the city name.
        searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds Strings, so toString yields the city name itself.
                GetTravels(searchableSpinner.getSelectedItem().toString());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The outer try below catches only errors raised while enqueuing, because the callback runs
     * later on another thread.
     */
    public void LoadCities() {
        Ui info = new Ui(this);

        // The calls below are enqueued, and their response bodies are read on OkHttp's thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String url = info.base_url() + "GetCities";

        final OkHttpClient client = new OkHttpClient();

        RequestBody body = new FormBody.Builder().build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            client.newCall(request).enqueue(new Callback() {

                // The handler is built along with the callback object and bound to the main
                // looper, so the work it posts can touch views.
                Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

                @Override
                public void onFailure(Call call, IOException e) {

                    // On failure nothing changes on screen, so the spinner keeps whatever adapter
                    // it had; the error is only logged.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseText = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressLint("ResourceAsColor")
                        public void run() {
                            try {

                                JSONObject jsonRootObject = new JSONObject(responseText);

                                JSONArray jsonArray = jsonRootObject.getJSONArray("info");

                                ArrayList<String> arr = new ArrayList<>();

                                // Index 0 holds the placeholder, so city i of the reply sits at
                                // spinner position i + 1. For example, a reply with two cities
                                // gives three items.
                                arr.add("Select City");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                                    // getString throws if an entry lacks city_name. The catch
                                    // below then drops the whole list, and the spinner keeps its
                                    // previous adapter.
                                    String city_name = jsonObject.getString("city_name");

                                    arr.add(city_name);

                                }

                                final ArrayAdapter<String> adapter = new ArrayAdapter<String>(HajjTravels.this, android.R.layout.simple_spinner_item, arr);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                searchableSpinner.setAdapter(adapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the operators for one city and rebinds travelList with a new adapter and layout
     * manager on every completed call.
     */
    public void GetTravels(String city) {
        Ui info = new Ui(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        String url = info.base_url() + travels;

        final OkHttpClient client = new OkHttpClient();

        // The server takes the city as form field city_name. When the placeholder is selected, its
        // text is sent as is.
        RequestBody body = new FormBody.Builder()
                .add("city_name", city)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            client.newCall(request).enqueue(new Callback() {

                Handler mainHandler = new Handler(getApplicationContext().getMainLooper());

                @Override
                public void onFailure(Call call, IOException e) {

                    // On failure the list and the prompt keep their last state, and the error is
                    // only logged.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });

                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException {
                    final String responseText = response.body().string();
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressLint("ResourceAsColor")
                        public void run() {
                            try {

                                Log.d("Response:", responseText);
                                JSONObject jsonRootObject = new JSONObject(responseText);

                                JSONArray jsonArray = jsonRootObject.getJSONArray("info");
                                // The prompt is hidden once a lookup returns entries and shown
                                // again when a reply's array is empty.
                                if (jsonArray.length() != 0) {
                                    txt_select_city.setVisibility(View.GONE);
                                } else {
                                    txt_select_city.setVisibility(View.VISIBLE);
                                }
                                // The adapter is replaced even for an empty array, so an empty
                                // reply clears the previous city's rows.
                                UmrahAdapters adapter = new UmrahAdapters(HajjTravels.this, jsonArray);
                                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(HajjTravels.this, LinearLayoutManager.VERTICAL, false);
                                final RecyclerView list = (RecyclerView) findViewById(R.id.travelList);
                                list.setLayoutManager(layoutManager);
                                list.setAdapter(adapter);
                                list.addOnItemTouchListener(new MyTouchListener(HajjTravels.this, list, new MyTouchListener.OnTouchActionListener() {
                                    @Override
                                    public void onLeftSwipe(View view, int position) {

                                    }

                                    @Override
                                    public void onRightSwipe(View view, int position) {

                                    }

                                    @Override
                                    public void onClick(View view, int position) {

                                        // The ids are read from views inside the tapped row. The
                                        // row layout bound by UmrahAdapters must therefore contain
                                        // travel_id and txt_travel_name, or findViewById returns
                                        // null.
                                        TextView travel_id = (TextView) view.findViewById(R.id.travel_id);

                                        TextView travel_name = (TextView) view.findViewById(R.id.txt_travel_name);

                                        // TourOperator gets both values as string extras under the
                                        // keys travel_id and travel_name.
                                        Intent update = new Intent(HajjTravels.this, TourOperator.class);
                                        update.putExtra("travel_id", travel_id.getText().toString());
                                        update.putExtra("travel_name", travel_name.getText().toString());
                                        startActivity(update);

                                    }
                                }));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}

/*
 * Lists useful Arabic words. An empty form is posted to the server's GetUsefulWords address
 * through OkHttp. The reply's "info" array goes, on the main thread, to WordsAdapter together with
 * one ArabicTTS that speaks each row's word. Failures and bad replies are only logged, and the
 * list stays empty.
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

import com.jalrotra.vht.adapters.WordsAdapter;
import com.jalrotra.vht.statics.ArabicTTS;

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
 * Arabic words with their Hindi, Urdu and English meanings; each row speaks its Arabic word.
 */
public class UsefulWords extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useful_words);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Useful Words");

        GetUsefulWords();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Posts the request on an OkHttp thread, as Duas loads its list, and fills the list on the
     * main thread.
     */
    public void GetUsefulWords() {
        Ui info = new Ui(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The endpoint takes no fields, yet the call is still a POST.
        Request request = new Request.Builder()
                .url(info.base_url() + "GetUsefulWords")
                .post(new FormBody.Builder().build())
                .build();

        // Made on the calling thread before enqueue and tied to the main looper, so the runnable
        // below can touch views.
        final Handler mainHandler = new Handler(getMainLooper());
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; only the finished string is passed to the
                // main thread.
                final String responseText = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.d("Response:", responseText);

                            // The reply must be a JSON object with an "info" array; otherwise the
                            // catch logs it and the list stays empty.
                            JSONArray jsonArray = new JSONObject(responseText).getJSONArray("info");

                            RecyclerView list = (RecyclerView) findViewById(R.id.words_list);
                            list.setLayoutManager(new LinearLayoutManager(UsefulWords.this, LinearLayoutManager.VERTICAL, false));
                            // A single ArabicTTS is made per reply and shared by every row.
                            list.setAdapter(new WordsAdapter(UsefulWords.this, jsonArray, new ArabicTTS(UsefulWords.this)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }
}

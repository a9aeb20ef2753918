package com.jalrotra.vht;

import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.jalrotra.vht.adapters.WordsAdapter;
import com.jalrotra.vht.statics.ArabicTTS;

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
     * A blocking POST on the main thread, as Duas loads its list.
     */
    public void GetUsefulWords() {
        Ui info = new Ui(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Request request = new Request.Builder()
                .url(info.base_url() + "GetUsefulWords")
                .post(new FormBody.Builder().build())
                .build();

        try {
            Response response = new OkHttpClient().newCall(request).execute();
            String responseText = response.body().string();
            Log.d("Response:", responseText);

            JSONArray jsonArray = new JSONObject(responseText).getJSONArray("info");

            RecyclerView list = (RecyclerView) findViewById(R.id.words_list);
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            list.setAdapter(new WordsAdapter(this, jsonArray, new ArabicTTS(this)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

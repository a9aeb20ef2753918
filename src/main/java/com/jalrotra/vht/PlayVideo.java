/*
 * Shows a JavaScript-enabled web view loading the YouTube embed page for the video_code extra; the
 * up arrow acts as Back.
 */
package com.jalrotra.vht;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Plays the video whose code Videos hands on, in YouTube's embedded player.
 */
public class PlayVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Videos");

        WebView webView = (WebView) findViewById(R.id.webView);
        // The embedded player runs on JavaScript, so the page cannot play with it off.
        webView.getSettings().setJavaScriptEnabled(true);
        // A missing extra is joined as the text "null" at the end of the URL.
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_code"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

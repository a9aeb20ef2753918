/*
 * Posts a form without blocking the caller. The constructor keeps a context, the field map and a
 * delegate. execute copies the map into a form body, posts it to the URL with OkHttp, and returns
 * at once. The reply body is read on the network thread and handed to the delegate through a
 * Handler on the main looper. A failed call shows a "Try Again" toast instead, and the delegate is
 * not called.
 */
package com.kosalgeek.asynctask;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a form to a url off the main thread and hands the reply's body to the AsyncResponse on
 * the main thread.
 */
public class PostResponseAsyncTask {
    private final Context context;
    private final HashMap<String, String> postData;
    private final AsyncResponse delegate;

    /**
     * The map is kept as given and read only when execute runs, so entries added before that are
     * sent.
     */
    public PostResponseAsyncTask(Context context, HashMap<String, String> postData, AsyncResponse delegate) {
        this.context = context;
        this.postData = postData;
        this.delegate = delegate;
    }

    /**
     * The context is the AsyncResponse, and the form is empty.
     */
    public PostResponseAsyncTask(Context context) {
        // The context must itself implement AsyncResponse, or the cast fails here.
        this(context, new HashMap<String, String>(), (AsyncResponse) context);
    }

    public void execute(String url) {
        FormBody.Builder form = new FormBody.Builder();
        // HashMap order is not fixed, so the order of fields in the body can vary.
        for (Map.Entry<String, String> field : postData.entrySet()) {
            form.add(field.getKey(), field.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            // Tied to the context's main looper, so the toast and the delegate run on the main
            // thread.
            Handler mainHandler = new Handler(context.getMainLooper());

            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The delegate is never called on failure, so a caller waiting on
                        // processFinish gets no reply.
                        Toast.makeText(context, "Try Again", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The status code is not checked: the body of any reply that arrives, error pages
                // included, goes to the delegate.
                final String body = response.body().string();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        delegate.processFinish(body);
                    }
                });
            }
        });
    }
}

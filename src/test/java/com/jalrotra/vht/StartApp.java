package com.jalrotra.vht;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as Android does, from its launcher activity Splasha, with the stub server
 * behind the proxy setting, and prints the screen that it reaches and the texts on it.
 * Run: mvn -q test -Dtest=StartApp (not a test: the test run leaves it out by its name).
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Splasha splash = start(Splasha.class);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Activity screen = next(splash);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

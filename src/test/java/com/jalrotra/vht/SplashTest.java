/*
 * Checks where Splasha leads: to Signup when no user row is saved, and to MainActivity once one
 * is.
 */
package com.jalrotra.vht;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    static String opensAfterSplash() {
        Splasha splash = start(Splasha.class);
        // One second of main-looper time lets the splash start its next activity before the intent
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        return intent.getComponent().getClassName();
    }

    @Test
    public void aFreshInstallOpensSignup() {
        assertEquals(Signup.class.getName(), opensAfterSplash());
    }

    @Test
    public void aSavedUserOpensHome() {
        // Writes the user row straight into the database, with no server round trip.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("1", "Ali", "9876543210", "secret", "English");
        assertEquals(MainActivity.class.getName(), opensAfterSplash());
    }
}

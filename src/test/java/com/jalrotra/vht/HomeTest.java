/*
 * Checks MainActivity: which screen each tile and drawer item starts, the ad slider, the Urdu
 * radio that restarts the app in Urdu, and what happens with no user or after logout. All but one
 * test go through home, which saves a local user before starting the activity. They read the
 * started screen through started.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.ImageView;

import com.jalrotra.vht.statics.About;
import com.jalrotra.vht.statics.Complain;
import com.jalrotra.vht.statics.Contact;
import com.jalrotra.vht.statics.Suggestion;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * Saves user id 1 with the given language, so MainActivity starts without opening Login and
     * shows texts in that language; ContentTest and NavigationTest reuse it.
     */
    static MainActivity home(String lang) {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("1", "Ali", "9876543210", "secret", lang);
        return start(MainActivity.class);
    }

    static String started(MainActivity home) {
        // getNextStartedActivity removes the intent it returns, so each call sees the screen
        // started since the previous call; when none was started it returns null and this throws.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachTileStartsItsScreen() {
        MainActivity home = home("English");
        // tiles and screens are parallel: tile i must start screen i, so both arrays change
        // together.
        int[] tiles = {R.id.img_videos, R.id.img_words, R.id.img_location, R.id.img_duas, R.id.img_tasbih_counter,
                R.id.img_hajj_travels, R.id.img_umrah_travels, R.id.mark_my_location};
        Class<?>[] screens = {Videos.class, UsefulWords.class, MyLocation.class, Duas.class, TasbihCounter.class,
                HajjTravels.class, UmrahTravels.class, MarkMyLocation.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }
        // The navigation tile starts no screen; it shows the place card grandNavigation on home
        // itself.
        home.findViewById(R.id.img_navigation).performClick();
        assertEquals(View.VISIBLE, home.grandNavigation.getVisibility());
    }

    @Test
    public void theAdSliderShowsTheThreeAdsFromTheServer() throws Exception {
        MainActivity home = home("English");
        // The slider holds three ad views at start, and each gets its 320-pixel-wide image only
        // after its download, hence the wait per view.
        assertEquals(3, home.sliderLayout.getChildCount());
        for (int i = 0; i < 3; i++) {
            ImageView ad = (ImageView) home.sliderLayout.getChildAt(i);
            waitFor(() -> ContentTest.imageWidth(ad) == 320);
        }
    }

    @Test
    public void eachDrawerItemStartsItsScreen() {
        MainActivity home = home("English");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_videos, R.id.nav_usefulwords, R.id.nav_mylocation, R.id.nav_duas, R.id.nav_about,
                R.id.nav_suggestion, R.id.nav_complain, R.id.nav_contact};
        Class<?>[] screens = {Videos.class, UsefulWords.class, MyLocation.class, Duas.class, About.class,
                Suggestion.class, Complain.class, Contact.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as a tap would, with no flags.
            drawer.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), started(home));
        }
        drawer.getMenu().performIdentifierAction(R.id.nav_navigation, 0);
        assertEquals(View.VISIBLE, home.grandNavigation.getVisibility());
    }

    @Test
    public void theDrawersUrduRadioSavesTheLanguageAndRelaunchesInUrdu() throws Exception {
        MainActivity home = home("English");
        assertEquals("Navigation", home.txt_navigation.getText().toString());
        // This manager turns System.exit into a SecurityException so the test JVM survives the
        // restart; the empty checkPermission lets everything else through, including removing the
        // manager in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            home.header.findViewById(R.id.radioUrduG).performClick();
            fail("restartApp did not end the process");
        } catch (SecurityException exited) {
            // The message carries the exit status, so this checks that the app exits with 0.
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }

        // Before exiting, the app started Splasha in a new, cleared task; starting that intent and
        // idling the main looper for one second lets the splash open MainActivity, now in Urdu
        // from the saved language.
        Intent relaunch = shadowOf(home).getNextStartedActivity();
        assertEquals(Splasha.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, relaunch.getFlags());
        Splasha splash = start(Splasha.class, relaunch);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainActivity urdu = (MainActivity) next(splash);
        assertEquals("راستہ تلاش کریں", urdu.txt_navigation.getText().toString());
        assertEquals("مکہ", urdu.nav_makka.getText().toString());
    }

    @Test
    public void withoutAUserHomeOpensLoginAndBackLeavesIt() {
        // With no user saved, home starts Login, and back then finishes home instead of returning
        // to it.
        MainActivity home = start(MainActivity.class);
        assertEquals(Login.class.getName(), started(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void logoutDeletesTheUserAndTheNextStartOpensSignup() {
        MainActivity home = home("English");
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // Logout finishes home and deletes the user row, so getUserInfo finds nothing and the next
        // launch through the splash opens Signup.
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);

        assertTrue(home.isFinishing());
        assertFalse(new DatabaseHelper(home).getUserInfo().moveToFirst());
        assertEquals(Signup.class.getName(), SplashTest.opensAfterSplash());
    }
}

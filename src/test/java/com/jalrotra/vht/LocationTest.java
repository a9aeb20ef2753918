/*
 * Covers MyLocation and MarkMyLocation, with location and contacts permissions granted and GPS
 * turned on before each test. Positions reach the screens only through fix, which feeds the shadow
 * LocationManager. Results are read from toasts, often through waitForToast, and from the intents
 * the screens start. Server-side tests use the user saved locally or signed up, or an OwnServer
 * when a fixed answer is needed. PhoneBook answers the contacts queries behind the phone book
 * icon.
 */
package com.jalrotra.vht;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My Location and Mark My Location, with positions fed through the platform LocationManager. */
public class LocationTest extends AppTest {

    @Before
    public void grantAndEnableGps() {
        // READ_CONTACTS is granted along with the two location permissions for the phone book
        // test, and both the location switch and the GPS provider are on, so each screen can
        // register for GPS updates when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CONTACTS);
        shadowOf(locationManager()).setLocationEnabled(true);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** A GPS fix, once the interval that the screen asked for has passed. */
    static void fix(double lat, double lng) {
        // Three seconds of main-looper time pass before the fix. The fix carries the current
        // wall-clock time and elapsed-realtime stamp so it reads as fresh. The idle after
        // simulateLocation runs whatever that queued on the main looper, so the screen holds the
        // position when this returns.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    static void waitForToast(final String text) throws Exception {
        // Passes once the latest toast equals text; an earlier toast with the same text passes it
        // at once, so consecutive waits in a test look for different texts.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Activity open(int tile) throws Exception {
        // Starts MainActivity with whatever user the test saved first, so open must come after
        // that signup, then returns the screen the tile started.
        MainActivity home = start(MainActivity.class);
        home.findViewById(tile).performClick();
        return next(home);
    }

    @Test
    public void anUpdatedPositionIsSharedAndFoundByItsMobile() throws Exception {
        // The mobile signed up here is the one searched for at the end, so the search finds the
        // position this very test sent.
        String mobile = newMobile();
        signUp("Ali", mobile, "secret");
        MyLocation myLocation = (MyLocation) open(R.id.img_location);
        assertEquals("Update My Location", myLocation.btnUpdateLocation.getText().toString());
        assertEquals("Note: Before Update Location & Share Location , You Must On GPS", myLocation.txt_note_location.getText().toString());
        myLocation.btnUpdateLocation.performClick();
        // With no fix yet, the update click only toasts that GPS is not ready.
        assertEquals("GPS Not Ready/Check GPS", ShadowToast.getTextOfLatestToast());

        // After a fix at 21.4225, 39.8262 the same click sends that position; the share text then
        // carries it as saddr, and the search for this mobile opens a daddr link with the same
        // numbers.
        fix(21.4225, 39.8262);
        myLocation.btnUpdateLocation.performClick();
        waitForToast("Your Location Updated");

        myLocation.btnShareLocation.performClick();
        Intent share = shadowOf(myLocation).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("http://maps.google.com/maps?saddr=21.4225,39.8262", share.getStringExtra(Intent.EXTRA_TEXT));

        myLocation.txt_mobile_number.setText(mobile);
        myLocation.btnSearch.performClick();
        waitFor(() -> Intent.ACTION_VIEW.equals(shadowOf(myLocation).peekNextStartedActivity().getAction()));
        assertEquals("http://maps.google.com/maps?daddr=21.4225,39.8262",
                shadowOf(myLocation).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchTellsAnUnknownMobileFromAUserWithoutAPosition() throws Exception {
        String silent = newMobile();
        signUp("Omar", silent, "secret");
        MyLocation myLocation = (MyLocation) open(R.id.img_location);
        myLocation.txt_mobile_number.setText("1000000000");
        myLocation.btnSearch.performClick();
        waitForToast("This user not registered with us");
        myLocation.txt_mobile_number.setText(silent);
        myLocation.btnSearch.performClick();
        waitForToast("User Did'nt update his/her location please ask to update");
    }

    @Test
    public void anUpdateForAUserTheServerDoesNotKnowFails() throws Exception {
        // The local user carries id 999999, which the server does not know, so even with a fix the
        // update reports failure.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("999999", "Ali", "9876543210", "secret", "English");
        MyLocation myLocation = (MyLocation) open(R.id.img_location);
        fix(21.4225, 39.8262);
        myLocation.btnUpdateLocation.performClick();
        waitForToast("Update Location Failed, Try Again");
    }

    /** The phone book, as the contacts app's provider answers MyLocation's two queries. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI)) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ((ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = 7").equals(selection)) {
                    // The field must end up with 9876543210, which is this number's digits,
                    // 919876543210, cut to the last ten.
                    phones.addRow(new Object[]{"+91 98765 43210"});
                    phones.addRow(new Object[]{"040 234567"});
                }
                return phones;
            }
            MatrixCursor contact = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER});
            contact.addRow(new Object[]{"7", "1"});
            return contact;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void thePhoneBookIconPutsAContactsLastTenDigitsInTheMobileField() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("1", "Ali", "9876543210", "secret", "Urdu");
        // Registering PhoneBook under the contacts authority sends MyLocation's contacts queries
        // to it.
        Robolectric.buildContentProvider(PhoneBook.class).create(ContactsContract.AUTHORITY);
        MyLocation myLocation = (MyLocation) open(R.id.img_location);
        assertEquals("ڈهونڈے", myLocation.btnSearch.getText().toString());
        myLocation.imgPhoneBook.performClick();
        Intent pick = shadowOf(myLocation).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The picked contact comes back as contact 7, the id for which PhoneBook's phone query
        // returns numbers.
        shadowOf(myLocation).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("9876543210", myLocation.txt_mobile_number.getText().toString());
    }

    @Test
    public void eachUpdateAndSearchSendsOneRequest() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("1", "Ali", "9876543210", "secret", "English");
        MyLocation myLocation = (MyLocation) open(R.id.img_location);
        fix(21.4225, 39.8262);
        // The fix comes before the server is up. From here every answer is status 200 with body
        // x1, which the update reads as failure and the search as a user without a position. paths
        // must then hold exactly one update and one search, in that order.
        try (OwnServer server = new OwnServer(200, "x1", 0)) {
            myLocation.btnUpdateLocation.performClick();
            waitForToast("Update Location Failed, Try Again");
            myLocation.txt_mobile_number.setText("9876543210");
            myLocation.btnSearch.performClick();
            waitForToast("User Did'nt update his/her location please ask to update");
            assertEquals(Arrays.asList("/Mobile/UpdateMyLocation", "/Mobile/GetLocation"), server.paths);
        }
    }

    @Test
    public void leavingTheLocationScreensStopsTheirGpsUpdates() {
        for (Class<? extends Activity> screen : Arrays.asList(MyLocation.class, MarkMyLocation.class)) {
            // setup creates, starts and resumes the screen; both screens share the one
            // LocationManager, so the first must remove its listener on destroy for the second to
            // count exactly one.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertEquals(1, shadowOf(locationManager()).getLocationUpdateListeners().size());
            controller.pause().stop().destroy();
            assertTrue(shadowOf(locationManager()).getLocationUpdateListeners().isEmpty());
        }
    }

    @Test
    public void markedPlacesLeadBackToWhereTheyWereMarked() throws Exception {
        new DatabaseHelper(RuntimeEnvironment.getApplication()).Signup("1", "Ali", "9876543210", "secret", "English");
        MarkMyLocation mark = (MarkMyLocation) open(R.id.mark_my_location);
        mark.findViewById(R.id.btnMarkHotel).performClick();
        assertEquals("GPS Not Ready/Check GPS", ShadowToast.getTextOfLatestToast());

        // The hotel is marked at the first fix and the camp at the second, so each direction link
        // below must carry its own mark's coordinates; Stop Direction has no mark and only toasts.
        fix(21.4225, 39.8262);
        mark.findViewById(R.id.btnMarkHotel).performClick();
        fix(21.4133, 39.8933);
        mark.findViewById(R.id.btnMarkCamp).performClick();
        mark.findViewById(R.id.btnStopDirection).performClick();
        assertEquals("You have not marked this location yet", ShadowToast.getTextOfLatestToast());

        mark.findViewById(R.id.btnHotelDirection).performClick();
        assertEquals("http://maps.google.com/maps?daddr=21.4225,39.8262", shadowOf(mark).getNextStartedActivity().getDataString());
        mark.findViewById(R.id.btnCampDirection).performClick();
        assertEquals("http://maps.google.com/maps?daddr=21.4133,39.8933", shadowOf(mark).getNextStartedActivity().getDataString());
    }
}

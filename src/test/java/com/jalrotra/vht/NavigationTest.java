/*
 * Covers the place card on home and the two list screens behind it. A place button starts
 * PrimaryNavigation with a location id and a name in the saved language. An entry there starts
 * SecondaryNavigation, which loads rows in pages and opens map directions for a tapped row. The
 * last test makes loads fail and checks that paging still resumes.
 */
package com.jalrotra.vht;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The place card on the home screen, PrimaryNavigation and SecondaryNavigation. */
public class NavigationTest extends AppTest {

    @Test
    public void theCloseIconsAndBackHideThePlaceCard() {
        MainActivity home = HomeTest.home("English");
        // Each closer is tried after reopening the card with the navigation tile, so one closer
        // cannot pass on the visibility left by another.
        for (Runnable close : new Runnable[]{home.imgNavClose::performClick, home.imgNavClose2::performClick, home::onBackPressed}) {
            home.findViewById(R.id.img_navigation).performClick();
            assertEquals(View.VISIBLE, home.grandNavigation.getVisibility());
            close.run();
            assertEquals(View.GONE, home.grandNavigation.getVisibility());
        }
    }

    @Test
    public void eachPlaceButtonStartsItsPlaceInTheSavedLanguageAndHidesTheCard() {
        MainActivity home = HomeTest.home("Hindi");
        int[] buttons = {R.id.nav_makka, R.id.nav_jamrat, R.id.nav_mina, R.id.nav_muzdalifa, R.id.nav_arafat, R.id.nav_madina};
        // Names are in Hindi because home was saved with Hindi, and location_id is the position
        // plus one: 1 for the first button and 6 for the last.
        String[] names = {"मक्का", "जमरात", "मीना", "मोज़दालिफा", "अराफ़ात", "मदीना"};
        for (int i = 0; i < buttons.length; i++) {
            // Every button hides the card, so it is shown again before each click.
            home.grandNavigation.setVisibility(View.VISIBLE);
            home.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals(PrimaryNavigation.class.getName(), intent.getComponent().getClassName());
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("location_id"));
            assertEquals(names[i], intent.getStringExtra("location_name"));
            assertEquals(View.GONE, home.grandNavigation.getVisibility());
        }
    }

    @Test
    public void aPlacesEntriesLeadToPagedSecondaryEntriesAndTheirDirections() throws Exception {
        MainActivity home = HomeTest.home("Urdu");
        home.nav_makka.performClick();
        PrimaryNavigation primary = (PrimaryNavigation) next(home);
        assertEquals("مکہ", primary.getSupportActionBar().getTitle().toString());
        RecyclerView entries = primary.findViewById(R.id.nav_list);
        // The tap on entry 0 comes before the checks, and that entry's name becomes
        // SecondaryNavigation's title.
        tap(entries, 0);
        assertEquals(View.GONE, primary.loadingBar.getVisibility());
        assertEquals(2, entries.getAdapter().getItemCount());
        assertEquals("مکہ کے ہسپتال", ContentTest.text(entries, 1, R.id.txt_nav_title));

        final SecondaryNavigation secondary = (SecondaryNavigation) next(primary);
        assertEquals("مسجد الحرام کے دروازے", secondary.getSupportActionBar().getTitle().toString());
        // rc is null until the screen builds its list, so it is waited for before use.
        waitFor(() -> secondary.rc != null);
        // The first page binds 30 of TotalItems 35; scrolling to row 29, the last bound row, loads
        // the remaining 5, bringing the count to 35.
        assertEquals(30, secondary.rc.getAdapter().getItemCount());
        assertEquals(35, secondary.TotalItems);
        secondary.rc.smoothScrollToPosition(29);
        waitFor(() -> secondary.rc.getAdapter().getItemCount() == 35);
        // Layout must settle before the first visible row is read, and that row must still be 29
        // after the last page is appended.
        waitFor(() -> !secondary.rc.isLayoutRequested());
        assertEquals("the row reached before the last page", 29, ((LinearLayoutManager) secondary.rc.getLayoutManager()).findFirstVisibleItemPosition());
        secondary.rc.smoothScrollToPosition(34);
        // An idle list with no room to scroll down means row 34, the last, is laid out, so its
        // title can be read.
        waitFor(() -> secondary.rc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !secondary.rc.canScrollVertically(1));
        assertEquals(35, secondary.rc.getAdapter().getItemCount());
        assertEquals("دروازہ 35 [شاہ فہد]", ContentTest.text(secondary.rc, 34, R.id.txt_nav_s_title));

        // Tapping the last row starts an ACTION_VIEW with a daddr maps link to that row's
        // coordinates.
        tap(secondary.rc, 34);
        Intent directions = shadowOf(secondary).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertEquals("http://maps.google.com/maps?daddr=21.4270,39.8310", directions.getDataString());
    }

    @Test
    public void aFailedPageHidesTheLoadingCardAndPagingGoesOn() throws Exception {
        Intent intent = new Intent().putExtra("primary_id", "1").putExtra("primary_name", "Gates");
        Intent place = new Intent().putExtra("location_id", "1").putExtra("location_name", "Makka");
        try (OwnServer server = new OwnServer(500, "<html>Internal Server Error</html>", 0)) {
            // An error page first, then no server at all.
            for (int offline = 0; offline < 2; offline++) {
                SecondaryNavigation failed = start(SecondaryNavigation.class, intent);
                PrimaryNavigation failedPlace = start(PrimaryNavigation.class, place);
                waitFor(() -> failed.loadingBar.getVisibility() == View.GONE && failedPlace.loadingBar.getVisibility() == View.GONE);
                // After each pass the proxy port is pointed at a just-closed port, which is what
                // makes the second pass find no server; in both passes, both loading bars must
                // hide.
                try (ServerSocket closed = new ServerSocket(0)) {
                    System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
                }
            }
        }

        final SecondaryNavigation secondary = start(SecondaryNavigation.class, intent);
        waitFor(() -> secondary.rc != null);
        // This failing server answers only the next page, asked for by the scroll to 29: the bar
        // must show and then hide, and the list keeps the 30 rows of the first page.
        try (OwnServer server = new OwnServer(500, "<html>Internal Server Error</html>", 1000)) {
            secondary.rc.smoothScrollToPosition(29);
            waitFor(() -> secondary.loadingBar.getVisibility() == View.VISIBLE);
            waitFor(() -> secondary.loadingBar.getVisibility() == View.GONE);
        }
        assertEquals(30, secondary.rc.getAdapter().getItemCount());
        // Scrolling up to 20 and back to 29 after the failing server is closed asks for the page
        // again, and this time the count reaches 35.
        secondary.rc.smoothScrollToPosition(20);
        waitFor(() -> secondary.rc.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && secondary.rc.canScrollVertically(1));
        secondary.rc.smoothScrollToPosition(29);
        waitFor(() -> secondary.rc.getAdapter().getItemCount() == 35);
    }
}

/*
 * Opens Hajj Travels and Umrah Travels from the home screen, picks a city in the spinner, taps a
 * travel and checks the TourOperator screen that opens. choose waits until the cities have loaded
 * and selects one by its text. next reads the single screen a tap started, and assertNull then
 * shows that nothing else was started.
 */
package com.jalrotra.vht;

import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Hajj Travels and Umrah Travels by city, and a travel's TourOperator screen. */
public class TravelsTest extends AppTest {

    /**
     * Waits for more than one entry, because position 0 is the "Select City" placeholder that is
     * there before loading. It selects each item equal to city; when none matches, the selection
     * is left as it was.
     */
    static HajjTravels choose(final HajjTravels travels, final String city) throws Exception {
        waitFor(() -> travels.searchableSpinner.getCount() > 1);
        for (int i = 0; i < travels.searchableSpinner.getCount(); i++) {
            if (travels.searchableSpinner.getItemAtPosition(i).equals(city)) {
                travels.searchableSpinner.setSelection(i);
            }
        }
        return travels;
    }

    @Test
    public void aCitysHajjTravelsOpenTheirTourOperator() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_hajj_travels).performClick();
        final HajjTravels travels = choose((HajjTravels) next(home), "Hyderabad");
        assertEquals("Hajj Travels", travels.getSupportActionBar().getTitle().toString());
        assertEquals("Select City", travels.searchableSpinner.getItemAtPosition(0));
        // Five entries: the placeholder plus four cities.
        assertEquals(5, travels.searchableSpinner.getCount());

        // Taps the second travel in Hyderabad's list.
        tap(travels.findViewById(R.id.travelList), 1);
        assertEquals(View.GONE, travels.txt_select_city.getVisibility());
        TourOperator operator = (TourOperator) next(travels);
        assertEquals("Zamzam Hajj Services", operator.getSupportActionBar().getTitle().toString());
        android.support.v7.widget.RecyclerView shown = operator.findViewById(R.id.operator_list);
        // The adapter has to be set and row 0 laid out before ContentTest.text can read that row's
        // views.
        waitFor(() -> shown.getAdapter() != null && shown.getLayoutManager().findViewByPosition(0) != null);
        assertEquals(1, shown.getAdapter().getItemCount());
        // The one row shown is travel 2, the one tapped.
        assertEquals("2", ContentTest.text(shown, 0, R.id.travel_id));
        assertEquals("From Rs 3,45,000", ContentTest.text(shown, 0, R.id.travel_starter));
        assertNull("one tap starts one screen", shadowOf(travels).getNextStartedActivity());

        // Choosing again on the same activity reloads the list; the wait is for Mumbai's single
        // travel.
        final android.support.v7.widget.RecyclerView list = choose(travels, "Mumbai").findViewById(R.id.travelList);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        assertEquals("Safa Travels", ((TourOperator) next(travels)).getSupportActionBar().getTitle().toString());
        assertNull("one tap starts one screen", shadowOf(travels).getNextStartedActivity());

        choose(travels, "Delhi");
        // After Delhi is chosen, the "select city" text is shown again.
        waitFor(() -> travels.txt_select_city.getVisibility() == View.VISIBLE);
    }

    @Test
    public void umrahTravelsListThatKindOnly() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_umrah_travels).performClick();
        HajjTravels travels = choose((HajjTravels) next(home), "Mumbai");
        assertEquals("Umrah Travels", travels.getSupportActionBar().getTitle().toString());

        tap(travels.findViewById(R.id.travelList), 0);
        // Mumbai's Umrah list holds exactly one travel.
        assertEquals(1, ((android.support.v7.widget.RecyclerView) travels.findViewById(R.id.travelList)).getAdapter().getItemCount());
        TourOperator operator = (TourOperator) next(travels);
        assertEquals("Madinah Umrah Travels", operator.getSupportActionBar().getTitle().toString());
        // TourOperator receives the tapped travel's id as the travel_id extra.
        assertEquals("6", operator.getIntent().getStringExtra("travel_id"));
    }
}

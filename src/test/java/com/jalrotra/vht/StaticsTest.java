/*
 * Opens the drawer's About, Contact, Suggestion and Complain screens, the tasbih and tawaf
 * counters, and the asynctask sample, starting from the home screen that HomeTest.home gives.
 * fromDrawer runs a menu item's action and returns the activity it started. mailForm sends a form
 * twice: first empty, where it checks the field errors, then filled in, where it waits for both
 * the success toast and the matching line in the server log. The counter test starts new
 * TasbihCounter instances to show that the counts outlive the activity.
 */
package com.jalrotra.vht;

import android.support.design.widget.NavigationView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrotra.vht.statics.About;
import com.jalrotra.vht.statics.Complain;
import com.jalrotra.vht.statics.Contact;
import com.jalrotra.vht.statics.Suggestion;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** About, Contact, Suggestion and Complain from the drawer, the counters, and the asynctask sample. */
public class StaticsTest extends AppTest {

    /**
     * performIdentifierAction runs the same handler as tapping the drawer item; next then returns
     * the screen that handler started.
     */
    static android.app.Activity fromDrawer(int item) throws Exception {
        MainActivity home = HomeTest.home("English");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return next(home);
    }

    /**
     * Reads the whole log file afresh on each call, so waitFor can poll it until a line appears.
     */
    static String serverLog() throws Exception {
        return new String(Files.readAllBytes(SERVER_LOG.toPath()), StandardCharsets.UTF_8);
    }

    /** Sends the form empty, then filled in, and checks what the screen says and what the server got. */
    static void mailForm(android.app.Activity form, int send, String type, String sent) throws Exception {
        // Both forms share the etName and etMessage ids; only the send button's id differs, which
        // is why it is passed in.
        EditText name = form.findViewById(R.id.etName), message = form.findViewById(R.id.etMessage);
        form.findViewById(send).performClick();
        assertEquals("All fields are compulsory", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Your Name", name.getError().toString());
        // Only the presence of the message error is checked, not its text.
        assertTrue(message.getError() != null);

        // The newMobile suffix makes the message unique, so a mail line left by an earlier test
        // cannot satisfy the log check.
        String text = "Message " + newMobile();
        name.setText("Fatima");
        message.setText(text);
        form.findViewById(send).performClick();
        // The toast alone does not prove the request arrived, so the server log is awaited as
        // well.
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> serverLog().contains("Mail: type=" + type + " name=Fatima message=" + text));
    }

    @Test
    public void suggestionFromTheDrawerReachesTheServer() throws Exception {
        mailForm((Suggestion) fromDrawer(R.id.nav_suggestion), R.id.btnSend, "Suggestion", "Your suggestion has been sent");
    }

    @Test
    public void complainFromTheDrawerReachesTheServer() throws Exception {
        mailForm((Complain) fromDrawer(R.id.nav_complain), R.id.etSendComplain, "Complain", "Your Complain has been sent");
    }

    @Test
    public void aboutShowsItsTitleAndText() throws Exception {
        About about = (About) fromDrawer(R.id.nav_about);
        assertEquals("About Us", about.getSupportActionBar().getTitle().toString());
        // About's text is the first child of the content view.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().startsWith("Virtual Hajj Tour helps pilgrims"));
    }

    @Test
    public void contactsMapShowsTheOfficeMarker() throws Exception {
        Contact contact = (Contact) fromDrawer(R.id.nav_contact);
        // Idling runs the map callback, which is posted to the main looper, so the marker and
        // camera are in place before the text is read.
        ShadowLooper.idleMainLooper();
        // In this build the map fragment's view is a TextView listing the markers and the camera.
        String map = ((TextView) contact.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
        // Passing the map text as the message shows the whole text if the check fails.
        assertTrue(map, map.contains("Cedar Court (17.9079639,77.5005491)"));
        assertTrue(map, map.contains("Camera: 17.9079639,77.5005491, zoom 14.0"));
    }

    @Test
    public void theCountersCountKeepTheirCountsAndReset() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_tasbih_counter).performClick();
        TasbihCounter counter = (TasbihCounter) next(home);
        assertEquals("0", counter.txt_tasbih.getText().toString());
        // Three tasbih taps and one tawaf tap give the 3 and 1 that a fresh instance must show.
        for (int i = 0; i < 3; i++) {
            counter.findViewById(R.id.btnTasbih).performClick();
        }
        counter.findViewById(R.id.btnTawaf).performClick();

        TasbihCounter again = start(TasbihCounter.class);
        assertEquals("3", again.txt_tasbih.getText().toString());
        assertEquals("1", again.txt_tawaf.getText().toString());
        again.findViewById(R.id.btnResetTasbih).performClick();
        again.findViewById(R.id.btnResetTawaf).performClick();
        // A third instance shows that the resets also outlive the activity.
        TasbihCounter reset = start(TasbihCounter.class);
        assertEquals("0", reset.txt_tasbih.getText().toString());
        assertEquals("0", reset.txt_tawaf.getText().toString());
    }

    @Test
    public void theAsynctaskSampleToastsTheRegisteredNames() throws Exception {
        // Registers a name first, so the sample's toast of registered names has one to show.
        signUp("Zainab", newMobile(), "secret");
        start(com.kosalgeek.asynctask.MainActivity.class);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Zainab"));
    }
}

/*
 * Drives the Duas, Videos and Useful Words screens on Robolectric. Each test opens a screen,
 * either from a home tile through HomeTest.home and next or directly with start, and waits until
 * its RecyclerView gets an adapter. It then checks the rows, what a click does and what the screen
 * starts. Some tests run an OwnServer to set the network's answer, or point http.proxyPort at a
 * closed port so requests fail.
 */
package com.jalrotra.vht;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Duas, Videos with PlayVideo, and Useful Words, each opened from its home tile. */
public class ContentTest extends AppTest {

    /**
     * Returns the width of the bitmap behind the view, or 0 when the drawable is null or not a
     * BitmapDrawable, so a placeholder and a loaded image can be told apart by width alone.
     */
    static int imageWidth(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() : 0;
    }

    /**
     * Reads the TextView with the given id inside the row laid out at that position;
     * findViewByPosition returns null for a row that is not laid out, which makes this throw, so
     * callers wait for or tap the row first.
     */
    static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void duasShowEachDuaImageAfterThePlaceholder() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_duas).performClick();
        Duas duas = (Duas) next(home);
        RecyclerView list = duas.findViewById(R.id.duas_list);
        // The adapter only appears once the list has arrived, so the count of three is read after
        // this wait.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        waitFor(() -> list.getLayoutManager().findViewByPosition(0) != null);
        final ImageView image = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.txt_dua_img);
        // Just after binding, the row shows the 48-pixel-wide placeholder; the wait then holds
        // until the 200-pixel-wide dua image replaces it.
        assertEquals(48, imageWidth(image));
        waitFor(() -> imageWidth(image) == 200);
    }

    @Test
    public void videosListFromTheServerAndATapPlaysThatVideo() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_videos).performClick();
        Videos videos = (Videos) next(home);
        // The loading dialog is taken while the request is still running, so its title can be
        // checked before it is dismissed.
        AlertDialog loading = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Loading videos please wait", shadowOf(loading).getTitle().toString());

        RecyclerView list = videos.findViewById(R.id.videos_list);
        tap(list, 1);
        assertFalse(loading.isShowing());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Tawaf around the Kaaba", text(list, 1, R.id.videoTitle));
        // The row's code reaches PlayVideo as the video_code extra, and the WebView loads the
        // YouTube embed page built from that code.
        PlayVideo play = (PlayVideo) next(videos);
        assertEquals("Zk8Rp1Vd4Ts", play.getIntent().getStringExtra("video_code"));
        assertEquals("https://www.youtube.com/embed/Zk8Rp1Vd4Ts",
                shadowOf((android.webkit.WebView) play.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void duasAndUsefulWordsShowTheirScreenBeforeTheListArrives() throws Exception {
        // With this server's empty info list, each screen must be up with no adapter before the
        // answer comes, and must get an adapter once it does, even for no rows.
        try (OwnServer server = new OwnServer(200, "{\"info\":[]}", 1000)) {
            for (Class<? extends Activity> screen : Arrays.asList(Duas.class, UsefulWords.class)) {
                RecyclerView list = start(screen).findViewById(screen == Duas.class ? R.id.duas_list : R.id.words_list);
                assertNull(list.getAdapter());
                waitFor(() -> list.getAdapter() != null);
            }
        }
    }

    @Test
    public void videosAskTheServerOnce() throws Exception {
        try (OwnServer server = new OwnServer(200, "{\"info\":[]}", 0)) {
            RecyclerView list = start(Videos.class).findViewById(R.id.videos_list);
            waitFor(() -> list.getAdapter() != null);
            // The expected list has one entry, so a repeated request or any other path fails the
            // test.
            assertEquals(Arrays.asList("/Mobile/GetVideos"), server.paths);
        }
    }

    @Test
    public void videosWithoutTheServerSayTryAgain() throws Exception {
        // The proxy port is saved for the finally block so later tests get it back; a ServerSocket
        // on port 0 takes a free port, and closing it at once leaves that port with no listener.
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            start(Videos.class);
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());
            assertEquals("Try Again", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void usefulWordsSpeakTheirRowsArabicWord() throws Exception {
        MainActivity home = HomeTest.home("English");
        home.findViewById(R.id.img_words).performClick();
        UsefulWords words = (UsefulWords) next(home);
        RecyclerView list = words.findViewById(R.id.words_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        waitFor(() -> list.getLayoutManager().findViewByPosition(1) != null);
        assertEquals("Water", text(list, 1, R.id.txt_english));

        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow leaves the init callback to the test, so SUCCESS is delivered here before the
        // speak button in row 1 is clicked.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.speakArabic).performClick();
        assertEquals("ماء", tts.getLastSpokenText());
        assertEquals(new Locale("ar"), tts.getCurrentLanguage());
    }
}

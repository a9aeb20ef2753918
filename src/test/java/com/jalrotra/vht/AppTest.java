package com.jalrotra.vht;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: starts stubs/server once for the whole run on a free port and points the
 * proxy setting at it, so the app's http:// requests reach it; and drives the app as a person
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final File SERVER_LOG = new File("target/stub-server.log");

    @BeforeClass
    public static void startServer() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/StubServer.java", String.valueOf(port))
                .redirectErrorStream(true).redirectOutput(SERVER_LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException notYet) {
                if (i == 600) {
                    throw notYet;
                }
                Thread.sleep(50);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /**
     * A server of the test's own: while it is open the app's requests reach it instead of the stub
     * server. It answers each, after a pause, with one status and reply, and keeps the paths asked.
     */
    static class OwnServer implements AutoCloseable {
        final List<String> paths = new CopyOnWriteArrayList<>();
        final String stubPort = System.getProperty("http.proxyPort");
        final HttpServer server;

        OwnServer(final int status, String reply, final long pauseMillis) throws IOException {
            final byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                paths.add(exchange.getRequestURI().getPath());
                try {
                    Thread.sleep(pauseMillis);
                } catch (InterruptedException stopped) {
                    Thread.currentThread().interrupt();
                }
                exchange.sendResponseHeaders(status, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            server.start();
            System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        }

        @Override
        public void close() {
            System.setProperty("http.proxyPort", stubPort);
            server.stop(0);
        }
    }

    /** Runs the main looper, and lets the network threads work, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue("waited too long", condition.call());
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The screen that this one started last, started as Android does. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** A mobile number that no test used before in this run. */
    static String newMobile() {
        return String.valueOf(9000000000L + (System.nanoTime() % 1000000000L));
    }

    /** Fills in Signup and sends it; returns the screen once the server has answered. */
    static Signup signUp(String name, String mobile, String password) throws Exception {
        final Signup signup = start(Signup.class);
        signup.txt_name.setText(name);
        signup.txt_mobile_number.setText(mobile);
        signup.txt_password.setText(password);
        signup.btnSignup.performClick();
        // The reply enables the button again (refused) or finishes the screen (signed up).
        waitFor(() -> signup.btnSignup.isEnabled() != signup.isFinishing());
        return signup;
    }

    /** Taps the row at that position once the list shows it. */
    static void tap(final RecyclerView list, final int position) throws Exception {
        waitFor(() -> list.getLayoutManager() != null && list.getLayoutManager().findViewByPosition(position) != null);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

/*
 * Shared setup for the Robolectric tests. Its static block fixes site.url, and with it
 * CommonString's addresses, before they are read; start binds SiteStandIn to that URL's port.
 * await, submit, logIn and openHome drive the login flow by polling the main looper until the
 * network answers posted to it have run.
 */
package ayaz.inside.dream11prime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.net.ServerSocket;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import sitestandin.SiteStandIn;

/** Points site.url at a free local port, starts the site stand-in there, and runs the looper. */
final class TestSite {

    /**
     * Fixed once per JVM, so every server a test starts, restarts included, listens on the same
     * port.
     */
    private static final int PORT;

    static {
        // A site.url given to the run is kept; otherwise a port the system reports as free is
        // chosen.
        if (System.getProperty("site.url") == null) {
            // Port 0 lets the system choose. The socket closes at the end of the try, which frees
            // the port for the server.
            try (ServerSocket socket = new ServerSocket(0)) {
                System.setProperty("site.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        // URI.getPort gives -1 when site.url names no port, so a given URL needs its port written
        // out.
        PORT = URI.create(System.getProperty("site.url")).getPort();
    }

    static SiteStandIn start() throws Exception {
        return SiteStandIn.start(PORT);
    }

    /** Runs the main looper and its clock until the condition holds; fails after about 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms real sleep plus 10 ms of looper time, about 10 s in
        // all. The sleep lets network threads answer, and the idle runs what they posted.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        // Checked once more, so a condition that turns true in the last round still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void submit(LoginActivity login, String username, String password) {
        ((EditText) login.findViewById(R.id.username_edittext)).setText(username);
        ((EditText) login.findViewById(R.id.password_edittext)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in on the login screen and gives the intent that it starts. */
    static Intent logIn(LoginActivity login, String username, String password) throws InterruptedException {
        submit(login, username, password);
        // peek leaves the intent in place for the get below, which removes it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Opens the home screen as a good login opens it. */
    static MainActivity openHome(String username, String password) throws InterruptedException {
        // Opens a fresh login screen, so the caller needs none.
        Intent home = logIn(Robolectric.setupActivity(LoginActivity.class), username, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Runs what setup posted, so the home cards are laid out before the caller looks at them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

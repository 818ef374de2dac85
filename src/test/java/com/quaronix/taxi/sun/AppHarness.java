/*
 * Drives the app from tests the way a user would. One StandInServer per JVM serves the files under
 * stubs/server, and signIn and home push MainActivity through its form. open, started and
 * startedFromApplication turn the intent a tap recorded into a running screen. waitFor is how
 * tests let time pass: it takes turns advancing the main looper and giving real time to background
 * threads.
 */
package com.quaronix.taxi.sun;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaronix.taxi.sun.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as a user does: the stand-in server, sign-in through MainActivity, its buttons. */
public final class AppHarness {
    public static final String PHONE = "0905111222";
    public static final String PASSWORD = "123456";
    public static final String PHONE_POSTPAID = "0905333444";
    public static final String PASSWORD_POSTPAID = "654321";

    /**
     * Null until the first startServer and again after stopServer; stopServer calls stop on it, so
     * it must follow a startServer.
     */
    private static StandInServer server;

    private AppHarness() {
    }

    /** Starts the stand-in once per run, and gives each test its data as the file has it. */
    public static void startServer() throws Exception {
        if (server == null) {
            server = new StandInServer(Paths.get("stubs/server"));
            server.start();
        } else {
            // Later calls skip a restart and only reset the data, so one test's changes, such as a
            // cancelled booking, do not carry into the next.
            server.reset();
        }
    }

    /** Takes the stand-in off the network; the next startServer brings it back. */
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Lets the main thread run until the condition holds, while background work goes on. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Runs the main-looper tasks due in the next 20 ms of Robolectric time before each
            // check, so even a condition that already holds costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A real sleep, so background threads such as network calls can finish and post
                // their results; each round takes at least 20 ms of real time against the 15 s
                // deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("waited 15 s in vain");
    }

    /** Starts MainActivity, as the launcher does, and fills in and sends the sign-in form. */
    public static MainActivity signIn(String phone, String password) {
        // setup runs create, start and resume as a launch does; the click only sends the sign-in,
        // whose reply is handled later, inside waitFor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) main.findViewById(R.id.ed_phone)).setText(phone);
        ((EditText) main.findViewById(R.id.ed_password)).setText(password);
        main.findViewById(R.id.bt_login).performClick();
        return main;
    }

    /** Signs in and waits for the home buttons. */
    public static MainActivity home(String phone, String password) {
        MainActivity main = signIn(phone, password);
        waitFor(() -> main.findViewById(R.id.llo_home).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Taps a button of the screen and starts the screen it opens, with the intent it gave. */
    public static <T extends Activity> ActivityController<T> open(Activity from, int buttonId, Class<T> screen) {
        from.findViewById(buttonId).performClick();
        return started(from, screen);
    }

    /** Starts the screen that the given one started last. */
    public static <T extends Activity> ActivityController<T> started(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's record, so each start is
        // returned once and null comes back when none is left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return start(intent, screen);
    }

    /** Starts the screen that was started from the application context. */
    public static <T extends Activity> ActivityController<T> startedFromApplication(Class<T> screen) {
        // Screens started through the application context are recorded on the application's
        // shadow, not on the activity that was tapped.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return start(intent, screen);
    }

    /** The text a TextView of the screen, or of a row, shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> screen) {
        // Fails with the class that did start, so a tap that opened another screen is reported by
        // name instead of as a cast error.
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        // A new controller built from the recorded intent, so the screen sees the same extras it
        // would in the app.
        return Robolectric.buildActivity(screen, intent).setup();
    }
}

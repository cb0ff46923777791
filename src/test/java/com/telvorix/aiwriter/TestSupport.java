package com.telvorix.aiwriter;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared by the tests and the start: the server stand-in on loopback, with the app's base-URL
 * setting pointing at it, and waiting for the app's network answers on the main looper.
 */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in once per JVM and points aiwriter.baseUrl at it. */
    public static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = StubServer.start(0, new File("target/stub-server"));
            System.setProperty("aiwriter.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        }
        return server;
    }

    /**
     * Drops the app's static singletons after a test, as a new process would: the next test's
     * Application gets its own database, event bus and activity stack.
     */
    public static void reset() throws Exception {
        for (String[] field : new String[][]{{"org.greenrobot.eventbus.EventBus", "defaultInstance"},
                {"com.telvorix.aiwriter.database.AppDatabase", "instance"},
                {"com.telvorix.aiwriter.app.ActivityStackManager", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Runs the main looper for the given time, so that answers in flight arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() >= end);
    }
}

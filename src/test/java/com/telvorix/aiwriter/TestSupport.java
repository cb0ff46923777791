package com.telvorix.aiwriter;

import android.os.Looper;

import org.robolectric.Shadows;

import java.io.File;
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

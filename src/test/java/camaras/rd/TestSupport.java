package camaras.rd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Starts the stub server on stubs/data.json and waits on the main looper. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A server on this machine; Config.SERVER_URL points at it. */
    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer(Path.of("stubs", "data.json"));
        // Set before any activity starts, so each call RestAdapter builds afterwards goes to this
        // server.
        Config.SERVER_URL = server.url();
        return server;
    }

    /** Runs the main looper, and the clock with it, until the condition holds; fails after 20 s. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time, because idling moves the looper clock ahead by far
        // more than real time.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each round moves the paused main looper's clock 50 ms. The short sleep gives the
            // server and player threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }
}

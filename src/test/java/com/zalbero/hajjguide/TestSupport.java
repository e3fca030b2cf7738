package com.zalbero.hajjguide;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.alnera.utils.levelSheet;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server for a test and waits for what the app does off the main thread. */
final class TestSupport {

    /** Starts the stand-in server on a free port with the given menu file and points the app at it. */
    static HttpServer startServer(Path menuFile) throws Exception {
        HttpServer server = StandInServer.start(0, menuFile, Paths.get("stubs", "images"));
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        levelSheet.url = base;
        levelSheet.prayer_url = base + "v1/calendar?";
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        idleUntil(condition, 10_000);
    }

    /** Runs the main looper while nothing answers: a second is plenty on this machine's loopback. */
    static void idleAWhile() throws InterruptedException {
        idleUntil(() -> false, 1_000);
    }

    private static void idleUntil(BooleanSupplier condition, int millis) throws InterruptedException {
        for (int i = 0; i < millis / 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The colour at the corner of the picture an ImageView shows (needs native graphics). */
    static int colorOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    /** Lets a 400 ms press animation run to its end. */
    static void finishPressAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private TestSupport() {
    }
}

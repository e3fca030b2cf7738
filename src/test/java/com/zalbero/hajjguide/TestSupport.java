package com.zalbero.hajjguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnera.utils.levelSheet;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Starts the stand-in server for a test and waits for what the app does off the main thread. */
public final class TestSupport {

    /** Starts the stand-in server on a free port with the given menu file and points the app at it. */
    static HttpServer startServer(Path menuFile) throws Exception {
        HttpServer server = StandInServer.start(0, menuFile, Paths.get("stubs", "images"));
        String base = "http://localhost:" + server.getAddress().getPort() + "/";
        levelSheet.url = base;
        levelSheet.prayer_url = base + "v1/calendar?";
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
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
    public static int colorOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }

    /** Waits for the alert that says R.string.sorry, presses its OK and checks that the screen closes. */
    static void assertSorryAlertClosesTheScreen(Activity activity) throws InterruptedException {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sorry), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Lets a 400 ms press animation run to its end. */
    static void finishPressAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private TestSupport() {
    }
}

package com.pritenix.oguzhan.muratpasaandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Shared steps of the tests: the stand-in backend, the main looper, views by their text. */
final class TestSupport {

    private TestSupport() {
    }

    /** Waits until the stand-in backend, started by Maven beside the tests, listens on both ports. */
    static void waitForBackend() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (int port : new int[] {443, 80}) {
            while (true) {
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
                    break;
                } catch (IOException e) {
                    if (System.currentTimeMillis() > end) throw new AssertionError("backend is not up on " + port);
                    Thread.sleep(200);
                }
            }
        }
    }

    /** Runs the main looper, letting background work (AsyncTask, Picasso) finish, until the condition holds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Lets the screen's background tasks run to their end. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Starts the list screen with its AsyncTask work held, then runs that work on the test's thread:
     * until the main looper delivers the result, the list's adapter must keep what it showed (its
     * ListView hears of a change only then). Gives the number of rows after the delivery.
     */
    static int rowsAfterDelivery(Class<? extends Activity> screen, int list) {
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ListView view = start(screen, new Intent().putExtra("ReqDevID", "dev")).findViewById(list);
        held.remove(0).run();
        if (view.getAdapter().getCount() != 0) throw new AssertionError("rows changed off the main thread");
        shadowOf(Looper.getMainLooper()).idle();
        return view.getAdapter().getCount();
    }

    /** Starts the screen that the intent names, as Android would. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent that the activity started last, asserting that it names the screen. */
    static Intent started(Activity activity, Class<? extends Activity> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + intent);
        }
        return intent;
    }

    /** The first view at or below root whose text is the given one, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The code that the backend "sent" by SMS last (its log stands in for the phone). */
    static String lastSmsCode() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("backend.log")), StandardCharsets.UTF_8);
        for (int i = lines.size() - 1; i >= 0; i--) {
            if (lines.get(i).startsWith("SMS ")) return lines.get(i).split(" ")[2];
        }
        throw new AssertionError("no SMS code in the backend's log");
    }
}

package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in content server (stubs/server) in a child JVM, once per test JVM: inside the
 * Robolectric JVM the JDK's TLS server fails. The server ends when this JVM's end of its standard
 * input closes.
 */
public final class StandIn {
    /**
     * The reader thread adds lines while tests count them, so the list must allow reading during
     * writes. It is never cleared, so counts cover every test run so far in this JVM.
     */
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static Process server;

    private StandIn() {
    }

    public static synchronized void start() throws IOException {
        // The server is started once per JVM. Later calls, such as each test class's @BeforeClass,
        // return at once until stop() clears this.
        if (server != null) {
            return;
        }
        // Runs the child on the same JDK as this JVM.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Each property is read at every start. A missing one puts null in the command, which
        // ProcessBuilder rejects with a NullPointerException.
        server = new ProcessBuilder(java, "-cp", System.getProperty("standin.classpath"),
                System.getProperty("standin.source"), System.getProperty("standin.data"),
                System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"))
                .redirectErrorStream(true)
                .start();
        // Error output is merged into this stream, so a failing server's message reaches the check
        // below. Any later error lines are counted as requests.
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the server prints a line. If the server exits first, readLine gives null
        // and the message ends in "null".
        String first = out.readLine();
        if (!"READY".equals(first)) {
            throw new IllegalStateException("stand-in server did not start: " + first);
        }
        // Keeps draining the output after READY, so the pipe never fills and blocks the server.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    requests.add(line);
                }
            } catch (IOException ended) {
                // the server is gone
            }
        });
        // Daemon, so the reader does not keep the test JVM alive after the tests end.
        reader.setDaemon(true);
        reader.start();
    }

    /** Stops the server, so that requests fail as they do with the network down; start() brings it back. */
    public static synchronized void stop() throws InterruptedException {
        // Needs a prior start(); with no server running this throws. Waiting for exit means
        // requests made after stop() find no server.
        server.destroy();
        server.waitFor();
        server = null;
    }

    /** How many requests the server logged ("GET host/path?query") that end with the given text. */
    public static long requests(String urlEnd) {
        // Counts from the start of the JVM, not of the current test, so callers compare with an
        // earlier count or use a URL no other test asks.
        return requests.stream().filter(r -> r.endsWith(urlEnd)).count();
    }

    /** How many requests the server logged that hold each of the given texts. */
    public static long requestsWith(String... parts) {
        return requests.stream().filter(r -> java.util.Arrays.stream(parts).allMatch(r::contains)).count();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until done holds: answers come on real
     * threads, so this is bounded by real time.
     */
    public static void idleUntil(BooleanSupplier done, String what) throws InterruptedException {
        // A 20 s real-time limit, since the answers come from another process.
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            // Moves the looper clock 10 ms, then sleeps 10 ms of real time, so network threads get
            // time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the given view in each row the list shows, once laid out. */
    public static List<String> rowTexts(RecyclerView list, int viewId) {
        // Runs posted layout first. Only attached children are read, so rows scrolled out of view
        // are missing.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(viewId)).getText().toString());
        }
        return texts;
    }

    public static void waitForRows(RecyclerView list, int count) throws InterruptedException {
        // The adapter may be set only once the first answer arrives, so its absence counts as not
        // done. The idle afterwards lays out the new rows.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count, count + " rows");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With the server stopped, scrolls to the last row so that the next page fails; starts the
     * server, scrolls up and back down, as a user does, until the list asks again, and waits for
     * the given number of rows. Returns the positions the adapter was told of insertions at.
     */
    public static List<Integer> failANextPageThenLoadIt(RecyclerView list, int count) throws Exception {
        List<Integer> inserted = new ArrayList<>();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int itemCount) {
                inserted.add(start);
            }
        });
        // The row count before the failed page, for example 10.
        int rows = list.getAdapter().getItemCount();
        stop();
        try {
            list.scrollToPosition(rows - 1);
            // Gives the failing request 6 s of looper clock to end while the server is still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        } finally {
            // Started again in finally, so later tests still have a server even if scrolling
            // throws.
            start();
        }
        // The list asks again only when a scroll reaches the end, so each pass goes to the top and
        // back down.
        idleUntil(() -> {
            list.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            list.scrollToPosition(rows - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // One more row than before is the loading row of the new request, for example 10 rows
            // becoming 11.
            return list.getAdapter().getItemCount() == rows + 1;
        }, "the page asked again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitForRows(list, count);
        return inserted;
    }

    /** The showing dialog that is not a progress dialog. */
    public static Dialog waitForAlert() throws InterruptedException {
        // While loading, the latest dialog may be a progress dialog, which does not count as an
        // alert.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog), "an alert");
        return ShadowDialog.getLatestDialog();
    }
}

package com.minenia.Prof_Abdur_Razzaaq_Abdul_Majeed_Alaro;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in content server (stubs/server) in a child JVM, once per test JVM: inside the
 * Robolectric JVM the JDK's TLS server fails. The server ends when this JVM's end of its standard
 * input closes.
 */
public final class StandIn {
    private static final List<String> requests = new CopyOnWriteArrayList<>();
    private static Process server;

    private StandIn() {
    }

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        server = new ProcessBuilder(java, "-cp", System.getProperty("standin.classpath"),
                System.getProperty("standin.source"), System.getProperty("standin.data"),
                System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"))
                .redirectErrorStream(true)
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        if (!"READY".equals(first)) {
            throw new IllegalStateException("stand-in server did not start: " + first);
        }
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    requests.add(line);
                }
            } catch (IOException ended) {
                // the server is gone
            }
        });
        reader.setDaemon(true);
        reader.start();
    }

    /** How many requests the server logged ("GET host/path?query") that end with the given text. */
    public static long requests(String urlEnd) {
        return requests.stream().filter(r -> r.endsWith(urlEnd)).count();
    }

    /**
     * Runs the main looper, 10 ms of its clock at a time, until done holds: answers come on real
     * threads, so this is bounded by real time.
     */
    public static void idleUntil(BooleanSupplier done, String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}

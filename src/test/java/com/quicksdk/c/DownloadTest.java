/*
 * Checks the download helper against a local HTTP server: one path sends a 3 MiB body at once, the
 * other sends 1024 bytes and then blocks on a latch so that a transfer is still open when the test
 * cancels it. The helper reports to a Handler on its own HandlerThread, which copies each message
 * into a blocking queue. until() then drains that queue in arrival order up to a wanted code. The
 * test reads the helper's folder from d() to check what was left on disk.
 */
package com.quicksdk.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /**
     * All zeros except the byte the first test sets, so a file of the right length but wrong
     * content fails the array comparison.
     */
    private final byte[] body = new byte[3 * 1024 * 1024];
    /**
     * Holds the /slow.apk response mid-body until the test has cancelled; the ten-second await
     * bounds the stall if it is never counted down.
     */
    private final CountDownLatch cancelled = new CountDownLatch(1);
    /**
     * Filled from the handler thread and read by the test thread; the blocking queue carries the
     * messages between the two.
     */
    private final LinkedBlockingQueue<Message> messages = new LinkedBlockingQueue<>();
    private HttpServer server;
    private HandlerThread thread;
    private a download;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which url() reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body, 0, 1024);
                out.flush();
                cancelled.await(10, TimeUnit.SECONDS);
                out.write(body, 1024, 1024);
            } catch (Exception ignored) {
            }
        });
        server.start();
        // A real looper thread, so messages arrive while the test thread blocks in poll, without
        // idling Robolectric's main looper.
        thread = new HandlerThread("download");
        thread.start();
        Handler handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper recycles a message once handleMessage returns, so a copy is queued.
                messages.add(Message.obtain(msg));
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        download = new a(activity, handler);
    }

    @After
    public void tearDown() {
        server.stop(0);
        thread.quit();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Takes messages until one of the given code; returns it. */
    private Message until(int what) throws InterruptedException {
        while (true) {
            // Messages with other codes are skipped; a ten-second silence fails with the awaited
            // code in the text.
            Message msg = messages.poll(10, TimeUnit.SECONDS);
            assertNotNull("no message " + what, msg);
            if (msg.what == what) {
                return msg;
            }
        }
    }

    @Test
    public void downloadsToTheGivenNameWithSizesAndFinish() throws Exception {
        body[5] = 7;
        download.a(url("/game.apk"), "game.apk");
        // The first message must be code 2, and c() must already return 3 at that point.
        assertEquals(2, messages.poll(10, TimeUnit.SECONDS).what);
        assertEquals(3, download.c());
        until(3);
        until(5);
        assertEquals(3, download.b());
        assertArrayEquals(body, Files.readAllBytes(new File(download.d(), "game.apk").toPath()));
    }

    @Test
    public void cancelRemovesThePartialFile() throws Exception {
        download.a(url("/slow.apk"), "slow.apk");
        until(3);
        // Cancelled after code 3 while the server still holds the stream; the latch is released
        // only afterwards, so the server handler can end.
        download.a();
        cancelled.countDown();
        until(6);
        // Neither the name held in a_3 nor the final name may remain.
        assertFalse(new File(download.d(), download.a_3).exists());
        assertFalse(new File(download.d(), "slow.apk").exists());
    }

    @Test
    public void badUrlSendsTheError() throws Exception {
        download.a("no-such-scheme://x", "x.apk");
        Message error = until(4);
        // The text of java.net.URL's MalformedURLException for an unknown scheme reaches the
        // handler as obj.
        assertEquals("unknown protocol: no-such-scheme", error.obj);
        // the failure leaves the download folder: the same helper's next download finishes
        Message first;
        // The start is repeated every 50 ms until any message appears, so the check does not hang
        // on the moment the failed run lets a new start through.
        do {
            download.a(url("/game.apk"), "game.apk");
        } while ((first = messages.poll(50, TimeUnit.MILLISECONDS)) == null);
        assertEquals(2, first.what);
        until(5);
    }
}

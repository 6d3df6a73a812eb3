/*
 * Runs real HTTP downloads through the static DownloadManager against an in-process HttpServer
 * bound to a free local port. setUp starts the server, calls DownloadManager.init and registers a
 * listener that records the URL of the finished or failed task. Each test starts a download, pumps
 * the main looper through awaitEnd until one of those fields is set, and then checks the file on
 * disk and the manager's state. tearDown removes the listener and stops the server, so nothing
 * carries over into the next test.
 */
package com.live.videochat.module.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    /**
     * The served body; the downloaded file must hold exactly these bytes.
     */
    private static final byte[] STICKER = "RIFF sticker bytes".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    /**
     * Null until the listener reports an end; JUnit builds a new test instance for every test, so
     * both fields start at null each time.
     */
    private String completedUrl;
    private String failedUrl;

    /**
     * The callbacks only record the task's URL; awaitEnd idles the main looper so that queued
     * callbacks get to run.
     */
    private final DownloadListenerAdapter listener = new DownloadListenerAdapter() {
        @Override
        protected void onDownloadComplete(DownloadTask task) {
            completedUrl = task.getUrl();
        }

        @Override
        protected void onDownloadFailed(DownloadTask task, Throwable error) {
            failedUrl = task.getUrl();
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back in url().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only this path has a context; HttpServer answers 404 for any other path, which is what
        // missingFileFails relies on.
        server.createContext("/sticker.webp", exchange -> {
            exchange.sendResponseHeaders(200, STICKER.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(STICKER);
            }
        });
        server.start();
        // init must run before listeners are added and downloads are started.
        DownloadManager.init(RuntimeEnvironment.getApplication());
        DownloadManager.addListener(listener);
    }

    @After
    public void tearDown() {
        // DownloadManager is static, so a listener left behind would still be notified in later
        // tests.
        DownloadManager.removeListener(listener);
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until a listener heard the end of the download. */
    private void awaitEnd() throws InterruptedException {
        // This waits at most 500 rounds of 10 ms, about 5 seconds; on timeout it returns quietly
        // and the assertions report the failure.
        for (int i = 0; i < 500 && completedUrl == null && failedUrl == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void servedFileLandsAtLocalPath() throws Exception {
        String url = url("/sticker.webp");
        DownloadManager.startDownload(url);
        awaitEnd();

        assertEquals(url, completedUrl);
        assertNull(failedUrl);
        // The file at getLocalPath must hold the served bytes, and getDownloadedPath with the WEBP
        // format must report that same path.
        assertArrayEquals(STICKER, Files.readAllBytes(new File(DownloadManager.getLocalPath(url)).toPath()));
        assertEquals(DownloadManager.getLocalPath(url), DownloadManager.getInstance().getDownloadedPath(url, ImageFormat.WEBP));
    }

    @Test
    public void missingFileFails() throws Exception {
        String url = url("/missing.webp");
        DownloadManager.startDownload(url);
        awaitEnd();

        assertEquals(url, failedUrl);
        assertNull(completedUrl);
        // After a 404 the URL counts neither as downloaded nor as pending.
        assertFalse(DownloadManager.isDownloaded(url));
        assertFalse(DownloadManager.getInstance().isPending(url));
    }
}

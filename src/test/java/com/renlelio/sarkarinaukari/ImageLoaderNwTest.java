/*
 * Tests ImageLoaderNw against a local HTTP server that serves a PNG for ok.png and a 404 for every
 * other path. It checks that a failed download leaves the stub, and that a good one replaces it
 * with the decoded bitmap.
 */
package com.renlelio.sarkarinaukari;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderNwTest {

    @Test
    public void theStubShowsUntilTheImageIsDownloadedAndStaysWhenItFails() throws Exception {
        // This drawable is 24 pixels wide, which is the width checked for at the end.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_kn.png"));
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger served = new AtomicInteger();
        server.createContext("/images/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("/ok.png");
            // A length of -1 tells the server that no body follows the 404.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
            exchange.getResponseBody().write(found ? png : new byte[0]);
            exchange.close();
            // Counted after the exchange closes, so a count of 1 means the whole response has been
            // sent.
            served.incrementAndGet();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
        Application app = RuntimeEnvironment.getApplication();
        ImageLoaderNw loader = new ImageLoaderNw(app);

        ImageView missing = new ImageView(app);
        loader.DisplayImage(base + "missing.png", missing, R.drawable.img_stub_nikhil);
        assertTrue(Start.idleUntil(() -> served.get() == 1));
        // The loader gets no signal on failure, so the sleep gives its worker time to finish
        // before the looper is drained.
        Thread.sleep(200);
        Start.idleUntil(() -> true);
        // The view still shows the stub, so nothing was posted for the failed URL.
        assertEquals(R.drawable.img_stub_nikhil, shadowOf(missing.getDrawable()).getCreatedFromResId());

        ImageView shown = new ImageView(app);
        loader.DisplayImage(base + "ok.png", shown, R.drawable.img_stub_nikhil);
        // The stub is set synchronously, before any download has started.
        assertEquals(R.drawable.img_stub_nikhil, shadowOf(shown.getDrawable()).getCreatedFromResId());
        // Waits until the drawable is a 24-pixel bitmap that was not made from the stub resource.
        assertTrue(Start.idleUntil(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 24
                && shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.img_stub_nikhil));
        server.stop(0);
    }
}

/*
 * Sets the stub resource on the view at once, then downloads the URL on a shared pool into a file
 * in the app's cache directory. It decodes that file and posts the bitmap to the main thread.
 * There the view-to-URL map decides whether the view still wants this URL; a failed download or
 * decode sets nothing.
 */
package com.renlelio.sarkarinaukari;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from the network: the stub at once, then the downloaded image, which is kept in a
 * cache file. A failed download leaves the stub.
 */
public class ImageLoaderNw {

    /**
     * Shared by every loader instance, so at most three downloads run at once across the app.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private final File cacheDir;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ImageLoaderNw(Context context) {
        cacheDir = context.getCacheDir();
    }

    public void DisplayImage(final String url, final ImageView imageView, int stubId) {
        // Recorded before the task starts, so a later call for the same view replaces it and the
        // posted check drops this result.
        imageViews.put(imageView, url);
        imageView.setImageResource(stubId);
        executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                // Views may only be touched on the main thread, so the bitmap is handed to its
                // looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: a recycled row is asked for a.png, then b.png; if a.png arrives
                        // last, the map holds b.png and a.png is dropped.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private Bitmap download(String url) {
        // The file name is the decimal text of the URL's hashCode, which can be negative.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try (InputStream is = new URL(url).openStream(); OutputStream os = new FileOutputStream(file)) {
            Utils.CopyStream(is, os);
        } catch (Exception ex) {
            return null;
        }
        // Null when the bytes don't decode to an image, which DisplayImage treats like a failed
        // download.
        return BitmapFactory.decodeFile(file.getPath());
    }
}

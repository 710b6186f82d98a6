// A small working replacement for the unserved library com.jerome.bitmapcache, written from this project's calls.
package com.jerome.bitmapcache.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.jerome.bitmapcache.utils.BitmapUtils;
import com.jerome.bitmapcache.utils.IoUtils;
import com.jerome.bitmapcache.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images into ImageViews off the main thread. A source is an http(s) URL, which is
 * downloaded, or a local file path. The image is scaled to at most the given width, kept in a
 * memory cache and stored scaled in the disk cache under source and width. The view shows the
 * loading drawable meanwhile and the failed drawable if nothing could be decoded. Call the load
 * methods on the main thread; a view that is given a newer request ignores older results.
 */
public class AsynImageLoader {

    private static final String TAG = "AsynImageLoader";
    private static final int CONNECT_TIMEOUT_MS = 15000;
    private static final int READ_TIMEOUT_MS = 30000;

    private final DiskCache diskCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> memoryCache;

    public AsynImageLoader(Context context) {
        diskCache = new DiskCache(context);
        int maxBytes = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        memoryCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** Loads url (or a local path) through this loader's own disk cache. */
    public void loadImageInContainer(String url, ImageView imageView, int width,
            Drawable loading, Drawable failed) {
        load(diskCache, url, imageView, width, loading, failed);
    }

    /** Loads path (or a URL) through the given disk cache. */
    public void loadImageInContainerWithCustomDiskCache(DiskCache cache, String path,
            ImageView imageView, int width, Drawable loading, Drawable failed) {
        load(cache != null ? cache : diskCache, path, imageView, width, loading, failed);
    }

    /** Told on the main thread of an image that loadImage fetched (null when it failed). */
    public interface ImageLoadListener {
        void onImageLoaded(String url, Bitmap bitmap);
    }

    /** Loads url scaled to width into the caches, without a view, and tells the listener. */
    public void loadImage(final String url, final int width, final ImageLoadListener listener) {
        if (url == null || url.isEmpty()) {
            listener.onImageLoaded(url, null);
            return;
        }
        final String key = url + "#" + width;
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            listener.onImageLoaded(url, cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(diskCache, url, key, width);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memoryCache.put(key, bitmap);
                        }
                        listener.onImageLoaded(url, bitmap);
                    }
                });
            }
        });
    }

    private void load(final DiskCache cache, final String source, final ImageView imageView,
            final int width, Drawable loading, final Drawable failed) {
        if (source == null || source.isEmpty()) {
            requests.remove(imageView);
            imageView.setImageDrawable(failed);
            return;
        }
        final String key = source + "#" + width;
        Bitmap cached = memoryCache.get(key);
        if (cached != null && !cached.isRecycled()) {
            requests.remove(imageView);
            imageView.setImageBitmap(cached);
            return;
        }
        requests.put(imageView, key);
        imageView.setImageDrawable(loading);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(cache, source, key, width);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            memoryCache.put(key, bitmap);
                        }
                        if (!key.equals(requests.get(imageView))) {
                            return;
                        }
                        requests.remove(imageView);
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageDrawable(failed);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on a worker thread: disk cache first, then the source itself. A local file's disk key
     * includes its modification time, so a replaced file is decoded again.
     */
    private Bitmap fetch(DiskCache cache, String source, String key, int width) {
        boolean remote = isRemote(source);
        String diskKey = remote ? key : key + "#" + new File(localPath(source)).lastModified();
        try {
            byte[] stored = cache.get(diskKey);
            if (stored != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(stored, 0, stored.length);
                if (bitmap != null) {
                    return bitmap;
                }
            }
            Bitmap bitmap = remote
                    ? BitmapUtils.resizeBitmap(download(source), width, true)
                    : BitmapUtils.resizeBitmap(localPath(source), width, true);
            if (bitmap != null) {
                cache.put(diskKey, compress(bitmap));
            }
            return bitmap;
        } catch (IOException e) {
            LogUtils.i(TAG, "load failed for " + source + ": " + e);
        } catch (OutOfMemoryError e) {
            LogUtils.i(TAG, "out of memory loading " + source);
        }
        return null;
    }

    private static boolean isRemote(String source) {
        String lower = source.toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    private static String localPath(String source) {
        return source.startsWith("file://") ? source.substring("file://".length()) : source;
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setInstanceFollowRedirects(true);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return IoUtils.transfer(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    private static byte[] compress(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap.hasAlpha()) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return out.toByteArray();
    }
}

// A small working replacement for the unserved library com.jerome.bitmapcache, written from this project's calls.
package com.jerome.bitmapcache.core;

import android.content.Context;

import com.jerome.bitmapcache.disklrucache.DiskLruCache;
import com.jerome.bitmapcache.utils.IoUtils;
import com.jerome.bitmapcache.utils.LogUtils;
import com.jerome.bitmapcache.utils.Md5;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Byte cache for images in the "bitmapcache" folder of the app's cache directory (external when
 * available). Keys may be any string; they are stored under their MD5. If the folder cannot be
 * created the cache stays empty and put does nothing.
 */
public class DiskCache {

    private static final String TAG = "DiskCache";
    private static final long MAX_SIZE = 32L * 1024 * 1024;

    private DiskLruCache cache;

    public DiskCache(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        try {
            cache = DiskLruCache.open(new File(base, "bitmapcache"), 1, 1, MAX_SIZE);
        } catch (IOException e) {
            LogUtils.i(TAG, "disk cache unavailable: " + e);
        }
    }

    /** Returns the bytes stored under key, or null. */
    public byte[] get(String key) {
        if (cache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = cache.get(Md5.encode(key));
            if (snapshot == null) {
                return null;
            }
            try {
                return IoUtils.transfer(snapshot.getInputStream(0));
            } finally {
                snapshot.close();
            }
        } catch (IOException e) {
            LogUtils.i(TAG, "read failed for " + key + ": " + e);
            return null;
        }
    }

    /** Stores data under key, replacing any earlier value. */
    public void put(String key, byte[] data) {
        if (cache == null || data == null) {
            return;
        }
        OutputStream out = null;
        try {
            DiskLruCache.Editor editor = cache.edit(Md5.encode(key));
            out = editor.newOutputStream(0);
            out.write(data);
            out.close();
            editor.commit();
        } catch (IOException e) {
            LogUtils.i(TAG, "write failed for " + key + ": " + e);
        } finally {
            IoUtils.closeStream(out);
        }
    }
}

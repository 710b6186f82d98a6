// A small working replacement for the unserved library com.jerome.bitmapcache, written from this project's calls.
package com.jerome.bitmapcache.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes bitmaps no wider than a given width, keeping the aspect ratio. A width of 0 or less
 * keeps the original size; smaller images are never enlarged. filter is passed to
 * Bitmap.createScaledBitmap. Each method returns null when the data cannot be decoded.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    public static Bitmap resizeBitmap(Resources res, int resId, int width, boolean filter) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, opts);
        prepare(opts, width);
        return scaleToWidth(BitmapFactory.decodeResource(res, resId, opts), width, filter);
    }

    /** path is a file path; a leading "file://" is accepted. */
    public static Bitmap resizeBitmap(String path, int width, boolean filter) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (!new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        prepare(opts, width);
        return scaleToWidth(BitmapFactory.decodeFile(path, opts), width, filter);
    }

    public static Bitmap resizeBitmap(byte[] data, int width, boolean filter) {
        if (data == null) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        prepare(opts, width);
        return scaleToWidth(BitmapFactory.decodeByteArray(data, 0, data.length, opts), width, filter);
    }

    /** Picks the largest power-of-two sample size that still decodes at least width pixels wide. */
    private static void prepare(BitmapFactory.Options opts, int width) {
        int sample = 1;
        if (width > 0 && opts.outWidth > 0) {
            while (opts.outWidth / (sample * 2) >= width) {
                sample *= 2;
            }
        }
        opts.inSampleSize = sample;
        opts.inJustDecodeBounds = false;
    }

    private static Bitmap scaleToWidth(Bitmap bitmap, int width, boolean filter) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() <= width) {
            return bitmap;
        }
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, filter);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}

/*
 * Size-aware LRU store for AppIconCache. Each entry weighs its bitmap's byte count, so the size
 * passed in is a byte budget and eviction starts once the total exceeds it. Misses are never
 * filled automatically, and every removal is logged at debug level.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * LruCache holding app icon bitmaps by package name
 * 
 */
class IconLruCache extends LruCache<String, Bitmap> {

    final AppIconCache owner;

    IconLruCache(AppIconCache owner, int size) {
        super(size);

        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return iconSize(key, value);
    }

    protected int iconSize(String key, Bitmap value) {
        return BitmapSizes.sizeInBytes(value);
    }

    @Override
    protected Bitmap create(String key) {
        return createIcon(key);
    }

    protected Bitmap createIcon(String key) {
        // Returning null tells LruCache not to create a value, so get returns null on a miss.
        return null;
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        logRemoval(evicted, key, oldValue, newValue);
    }

    protected void logRemoval(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        AppIconCache.LOG.debug(
                "Icon Bitmap removed:" + key + " " + BitmapSizes.sizeInBytes(oldValue));
    }

}

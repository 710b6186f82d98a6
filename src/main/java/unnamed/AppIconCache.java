/*
 * Loads application icons as bitmaps outside the calling path and keeps them in a memory-bounded
 * LRU cache keyed by package name. On a cache hit, loadIcon sets the icon at once. On a miss it
 * shows the default icon and hands an IconLoadTask, plus the Handler created here, to the
 * TaskDispatcher. The task checks the shared memoryCache again, falls back to the static
 * loadAppIcon, stores the result and sets it on the view if the view still exists. The constructor
 * creates a Handler without a Looper argument, so it must be called on a thread that has a Looper.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * App icon loading & cache
 * 
 */
public class AppIconCache {
    final static Logger LOG = LoggerFactory.getLogger("AppIconCache");

    final Context context;
    final TaskDispatcher executor; // Execute user land methods
    final LruCache<String, Bitmap> memoryCache; // pkgName->Bitmap
    final Handler handler; // Execute system call backs in UI-Main thread

    public AppIconCache(Context context) {
        // Uses a byte budget from memoryBudget and a dispatcher task count of one.
        this(context, memoryBudget(context), 1);
    }

    public AppIconCache(Context context, int memoryBudget, int taskCount) {
        handler = new Handler();

        this.context = context;

        executor = new TaskDispatcher("AppIconCache", taskCount);
        memoryCache = new IconLruCache(this, memoryBudget);
    }

    public static int memoryBudget(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so the budget is a tenth of it in bytes; a class of 64
        // gives 1024*1024*64/10 = 6710886 bytes, weighed against IconLruCache's per-bitmap byte
        // size.
        int cacheSize = 1024 * 1024 * activityManager.getMemoryClass() / 10;

        return cacheSize;
    }

    public static Bitmap loadAppIcon(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo == null) {
                return null;
            }
            // Only a BitmapDrawable icon can be cached; any other drawable type yields null below.
            Drawable drawable = CommonUtils.getAppIcon(context, packageManager, packageInfo.applicationInfo);
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                return bitmap;
            } else {
                // icon type *must* be BitmapDrawable
                return null;
            }
        } catch (Exception e) {
            // Any exception ends in a printed stack trace and a null result, including a package
            // that is not installed.
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory while loading the icon is caught the same way, so callers only
            // ever see null.
            e.printStackTrace();
        }
        return null;
    }

    public void clear() {
        try {
            // Pending dispatcher work is cleared before the cache is emptied; an exception from
            // either step is printed and swallowed.
            executor.clear();
            memoryCache.evictAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadIcon(String packageName, ImageView imageView) {
        Bitmap icon = memoryCache.get(packageName);
        if (icon != null) {
            // Each hit wraps the cached bitmap in a new BitmapDrawable built with the context's
            // resources.
            imageView.setImageDrawable(new BitmapDrawable(context.getResources(), icon));
            return;
        }

        // The placeholder replaces whatever the view showed until the task delivers; if
        // getDefaultIcon returns null, the view's current drawable stays.
        Drawable defaultIcon = CommonUtils.getDefaultIcon(context);
        if (defaultIcon != null) {
            imageView.setImageDrawable(defaultIcon);
        }
        // If the view is collected while the load is pending, the task finds the reference empty
        // and only fills the cache.
        WeakReference viewRef = new WeakReference(imageView); // Does not keep the view alive
        executor.execute(new IconLoadTask(this, packageName, viewRef), handler);
    }

   

}

/*
 * Task behind AppIconCache.loadIcon. call produces the bitmap through loadBitmap, and onResult
 * passes it to deliver, which caches it and sets it on the weakly held view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class IconLoadTask extends AsyncIconTask {

    final AppIconCache owner;
    private final WeakReference viewRef;
    private final String packageName;

    IconLoadTask(AppIconCache owner, String packageName, WeakReference view) {
        super();

        this.owner = owner;
        this.packageName = packageName;
        this.viewRef = view;
    }

    @Override
    public Object call() {
        return loadBitmap();
    }

    /**
     * Checks the cache again because the icon may have been stored after loadIcon missed.
     */
    public Bitmap loadBitmap() {
    	Bitmap icon = owner.memoryCache.get(packageName);
        if (icon == null) {
            icon = AppIconCache.loadAppIcon(owner.context, packageName);
        }
        return icon;
    }

    public void deliver(Bitmap icon) {
        // The identity check skips the put when this exact bitmap is already cached, which avoids
        // a pointless replacement and its entryRemoved log.
        if (icon != null && icon != owner.memoryCache.get(packageName)) {
            owner.memoryCache.put(packageName, icon);
        }
        ImageView imageView = (ImageView) viewRef.get();
        // A null icon, or a view that has been collected, leaves the view showing the placeholder.
        if (icon != null && imageView != null) {
            imageView.setImageDrawable(new BitmapDrawable(owner.context.getResources(), icon));
        }
    }

    @Override
    public void onResult(Object result) {
        deliver((Bitmap)result);
    }

    @Override
    public void onError(Throwable thr) {
        // Only the package name is logged; the throwable itself is dropped.
        AppIconCache.LOG.warn("loadForImageView error:" + packageName);
    }

}

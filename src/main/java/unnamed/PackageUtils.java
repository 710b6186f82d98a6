package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.rendalia.lockbooster.R;

/** Icons of the apps that the share row offers. */
public class PackageUtils {

    public static Drawable getAppIcon(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationIcon(packageName);
    }

    /** The app's own share icon for the apps that have one here, else 0. */
    public static int getShareIconResId(String packageName) {
        if ("com.facebook.katana".equals(packageName)) {
            return R.drawable.fb;
        }
        if ("com.twitter.android".equals(packageName)) {
            return R.drawable.twitter_small_icon;
        }
        return 0;
    }
}

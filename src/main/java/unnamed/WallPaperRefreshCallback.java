/*
 * Forwards a refresh result to the activity's main handler, so the list reload in RefreshRunnable
 * runs on that handler's thread instead of the caller's.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

public class WallPaperRefreshCallback implements ConfigRefreshCallback {
    final WallPaperConfigActivity activity;

    public WallPaperRefreshCallback(final WallPaperConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final boolean visible) {
        WallPaperConfigActivity.getMainHandler(activity).post(new RefreshRunnable(this, visible));
    }
}

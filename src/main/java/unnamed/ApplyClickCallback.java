/*
 * Reacts to an apply event from the wallpaper settings screen. When
 * WallPaperHelper2.isAutoChangeEnabled is true for the activity's context, it asks
 * WallPaperPrepareService to load a cached paper. Otherwise it calls
 * WallPaperHelper2.refreshWallpapersIfDue with both flags true.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class ApplyClickCallback implements ApplyCallback {
    final WallPaperConfigActivity activity;

    public ApplyClickCallback(final WallPaperConfigActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        final boolean hasExternal = WallPaperHelper2.isAutoChangeEnabled(WallPaperConfigActivity.getContext(activity));
        if (hasExternal) {
            WallPaperPrepareService.startLoadCachedPaper(WallPaperConfigActivity.getContext(activity));
        } else {
            WallPaperHelper2.refreshWallpapersIfDue(WallPaperConfigActivity.getContext(activity), true, true);
        }
    }
}

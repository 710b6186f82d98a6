/*
 * Applies a requested wallpaper auto-change setting when run. setAutoUpdate stores the wanted
 * value, and run acts only if it differs from the saved setting, so repeat runs with the same
 * value do nothing. On a change it saves the setting, starts background sync, and then either
 * loads a cached wallpaper or calls refreshWallpapersIfDue with both flags true. Finally it
 * records "1" or "0" in UserStatInfo.
 */
package unnamed;

import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

/**
 * 自动更新壁纸开关
 */
public class WallPaperAutoUpdateTask implements Runnable {

    public WallPaperAutoUpdateTask(AppHomeActivity activity) {
        this.activity = activity;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    @Override
    public void run() {
        if (autoUpdate != WallPaperHelper2.isAutoChangeEnabled(activity)) {
            WallPaperHelper2.saveAutoChange(activity.getApplicationContext(), autoUpdate);
            WallPaperPrepareService.startBackgroundSync(activity.getApplicationContext());
            if (WallPaperHelper2.isAutoChangeEnabled(activity)) {
                WallPaperPrepareService.startLoadCachedPaper(activity);
            } else {
                WallPaperHelper2.refreshWallpapersIfDue(activity, true, true);
            }
            UserStatInfo.shared().setWp_auto_up(autoUpdate ? "1" : "0");
        }
    }

    /**
     * Holds false until setAutoUpdate is called, so a run before that call compares against false.
     */
    boolean autoUpdate;
    final AppHomeActivity activity;
}

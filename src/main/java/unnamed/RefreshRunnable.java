/*
 * Runs on the main handler for WallPaperRefreshCallback and reloads the wallpaper list. It passes
 * false, false when visible is true and true, false otherwise.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

class RefreshRunnable implements Runnable {
    final WallPaperRefreshCallback owner;
    private final boolean visible;

    RefreshRunnable(final WallPaperRefreshCallback owner, final boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            WallPaperConfigActivity.loadWallPapers(owner.activity, false, false);
        } else {
            WallPaperConfigActivity.loadWallPapers(owner.activity, true, false);
        }
    }
}

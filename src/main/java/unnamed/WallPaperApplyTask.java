package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

public class WallPaperApplyTask implements Runnable {
    final WallPaperConfigActivity activity;
    private String pendingPath;

    private WallPaperApplyTask(final WallPaperConfigActivity activity) {
        this.activity = activity;
    }

    public WallPaperApplyTask(final WallPaperConfigActivity activity, final WallPaperApplyTask task) {
        this(activity);
    }

    /**
     * The path the next run applies; the latest call wins while the task waits to run.
     */
    public void setPendingPath(final String path) {
        pendingPath = path;
    }

    @Override
    public void run() {
        // Applying is skipped once the activity is finishing, so a late post does nothing.
        if (!activity.isFinishing()) {
            WallPaperConfigActivity.applyWallPaper(activity, pendingPath);
        }
    }
}

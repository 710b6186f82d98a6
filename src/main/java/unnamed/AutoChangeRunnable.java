/*
 * Runs the wallpaper apply step as a task, passing the stored context and override flag to
 * applySelectedWallpaper when run.
 */
package unnamed;

import android.content.Context;

class AutoChangeRunnable implements Runnable {
    private final boolean override;
    private final Context context;

    AutoChangeRunnable(Context context, boolean override) {
        this.context = context;
        this.override = override;
    }

    @Override
    public void run() {
        WallPaperHelper2.applySelectedWallpaper(context, override);
    }
}

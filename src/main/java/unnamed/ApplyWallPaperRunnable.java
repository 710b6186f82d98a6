/*
 * Carries a context and url so that WallPaperHelper.changeWallPaper can apply that wallpaper on
 * another thread; downloadInBackground starts it on a new one.
 */
package unnamed;

import android.content.Context;

class ApplyWallPaperRunnable implements Runnable {
    private final Context context;
    private final String url;

    ApplyWallPaperRunnable(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void run() {
        WallPaperHelper.changeWallPaper(this.context, this.url);
    }
}

/*
 * Posted by ListLoadTask with a delay; when run, it starts another wallpaper list fetch for that
 * task's service, passing true.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

class DelayedReloadRunnable implements Runnable {
    final ListLoadTask task;

    DelayedReloadRunnable(ListLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallPaperPrepareService.fetchWallPapersFor(task.service, true);
    }
}

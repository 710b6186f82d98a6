/*
 * Posted by WallPaperDownloadQueue one second after a success while auto-change is on; it
 * refreshes the activity's wallpaper list adapter.
 */
package unnamed;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;

class QueueRefreshRunnable implements Runnable {
    final WallPaperDownloadQueue queue;

    QueueRefreshRunnable(WallPaperDownloadQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {
        WallPaperConfigActivity.getAdapter(this.queue.activity).notifyDataSetChanged();
    }
}

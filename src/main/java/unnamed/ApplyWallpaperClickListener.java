/*
 * Click handler for a wallpaper tile that acts only on remote items. It first registers the item
 * id with the activity's download queue, then asks the adapter's download manager to fetch it.
 * Only when the manager reports that the download started does the tile hide its icons and show
 * loading at zero progress. Clicks on other item types do nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperView;

class ApplyWallpaperClickListener implements View.OnClickListener {
    final WallPaperAdapter owner;
    private final WallPaperItem item;
    private final WallPaperView view;

    ApplyWallpaperClickListener(WallPaperAdapter owner, WallPaperItem item, WallPaperView view) {
        this.owner = owner;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (item.type == WallPaperItem.TYPE_REMOTE) {
            WallPaperConfigActivity.getDownloadQueue(owner.activity).addUrl(item.id);
            boolean started = owner.downloadManager.enqueueDownload(item.id);
            if (started) {
                view.hideIcons();
                view.setLoadingProgress(true, 0);
            }
        }
    }
}

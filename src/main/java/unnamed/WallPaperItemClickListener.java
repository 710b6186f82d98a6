/*
 * Handles a tap on a wallpaper tile according to the item's type. The add tile calls
 * ActivityNavigator.openWallPaper, while local and downloaded remote tiles toggle their selection
 * in the activity. Other remote tiles either act on an image that is already cached or drive its
 * download, and the resource tile toggles a fixed selection key. Setting a selection pauses the
 * activity's download queue and redraws the adapter. In auto change mode, a second redraw is
 * posted one second later on the activity's handler.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperView;

import java.io.File;

class WallPaperItemClickListener implements View.OnClickListener {
    final WallPaperAdapter adapter;
    private final WallPaperItem item;
    private final WallPaperView view;

    WallPaperItemClickListener(final WallPaperAdapter adapter, final WallPaperItem item, final WallPaperView view) {
        this.adapter = adapter;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        if (item.type == WallPaperItem.TYPE_ADD) {
            // adapter.context must be an Activity here, or the cast fails.
            ActivityNavigator.openWallPaper((Activity) adapter.context);
        } else if (item.type == WallPaperItem.TYPE_LOCAL) {
            final String path = item.path;
            if (WallPaperConfigActivity.isSelected(adapter.activity, path)) {
                WallPaperConfigActivity.deselect(adapter.activity, path);
                adapter.notifyDataSetChanged();
            } else {
                WallPaperConfigActivity.setSelected(adapter.activity, path, WallPaperItem.TYPE_LOCAL);
                WallPaperConfigActivity.getDownloadQueue(adapter.activity).pause();
                adapter.notifyDataSetChanged();
                Analytics.sendEvent("settings_wallpaper", "set_wallpaper", item.id, (long) item.type);
            }
        } else if (item.type == WallPaperItem.TYPE_REMOTE) {
            if (item.downloaded) {
                if (WallPaperConfigActivity.isSelected(adapter.activity, item.path)) {
                    WallPaperConfigActivity.deselect(adapter.activity, item.path);
                    adapter.notifyDataSetChanged();
                } else {
                    final File file = new File(item.path);
                    WallPaperConfigActivity.setSelected(adapter.activity, item.path, WallPaperItem.TYPE_REMOTE);
                    adapter.notifyDataSetChanged();
                    WallPaperConfigActivity.getDownloadQueue(adapter.activity).pause();
                }
            } else {
                // Every tap on a remote tile that is not yet downloaded is recorded before any
                // branch runs, including taps that are then ignored.
                WallPaperConfigActivity.recordSelection(adapter.activity, item.id, "select");
                final boolean exists = WallPaperHelper2.isImageCached(adapter.context, item.id);
                if (exists) {
                    // With auto change off, a tap toggles the selection of the cached image path.
                    // Deselecting returns early, so no analytics event is sent for it.
                    if (!WallPaperHelper2.isAutoChangeEnabled(adapter.context)) {
                        final String path = WallPaperHelper2.getImagePath(adapter.context, item.id);

                        if (WallPaperConfigActivity.isSelected(adapter.activity, path)) {
                            WallPaperConfigActivity.deselect(adapter.activity, path);
                            adapter.notifyDataSetChanged();
                            return;
                        } else {
                            final File file = new File(path);
                            WallPaperConfigActivity.setSelected(adapter.activity, file.getAbsolutePath(), WallPaperItem.TYPE_REMOTE);
                            adapter.notifyDataSetChanged();
                            WallPaperConfigActivity.getDownloadQueue(adapter.activity).pause();
                        }
                    } else {
                        // With auto change on, a tap on the image that is already current does
                        // nothing. Otherwise WallPaperHelper.downloadInBackground starts and a
                        // redraw follows one second later.
                        if (WallPaperHelper.isCurrentFile(adapter.context, item.id)) {
                            return;
                        }
                        WallPaperHelper.downloadInBackground(adapter.context, item.id);

                        WallPaperConfigActivity.getHandler(adapter.activity).postDelayed(new ClickRefreshRunnable(this), 1000L);
                    }
                    Analytics.sendEvent("settings_wallpaper", "set_wallpaper", item.id, (long) item.type);
                } else {
                    // A tap during a running download is ignored. A tap on a queued id cancels it
                    // in both the download queue and the manager. Any other tap requests it.
                    if (!adapter.downloadManager.isDownloading(item.id)) {
                        if (adapter.downloadManager.isQueued(item.id)) {
                            WallPaperConfigActivity.getDownloadQueue(adapter.activity).dropUrl(item.id);
                            adapter.downloadManager.cancelQueued(item.id);
                            adapter.notifyDataSetChanged();
                        } else {
                            WallPaperConfigActivity.getDownloadQueue(adapter.activity).addUrl(item.id);
                            // enqueueDownload returns false when the id was queued behind a
                            // running download. Only a download that has actually started switches
                            // this tile to progress 0 at once; the queued icon comes from the
                            // redraw inside enqueueDownload.
                            if (adapter.downloadManager.enqueueDownload(item.id)) {
                                view.hideIcons();
                                view.setLoadingProgress(true, 0);
                            }
                        }
                    }
                }
            }
        } else if (item.type == WallPaperItem.TYPE_RESOURCE) {
            // With auto change off, a tap on the selected resource tile deselects it and returns.
            // An unselected tile falls through to the selection code below.
            if (!WallPaperHelper2.isAutoChangeEnabled(adapter.context)) {
                if (WallPaperConfigActivity.isSelected(adapter.activity, "PKEY_SELECTE_WALLPAPER_RESOURCE")) {
                    WallPaperConfigActivity.deselect(adapter.activity, "PKEY_SELECTE_WALLPAPER_RESOURCE");
                    adapter.notifyDataSetChanged();
                    return;
                }
            } else {
                // With auto change on, the tap ends if the resource image is already current.
                // Otherwise the background call runs, a redraw is posted, and the code below still
                // sets the resource selection.
                if (WallPaperHelper.isCurrentFile(adapter.context, "")) {
                    return;
                }
                WallPaperHelper.downloadInBackground(adapter.context, "");

                WallPaperConfigActivity.getHandler(adapter.activity).postDelayed(new ResourceRefreshRunnable(this), 1000L);
            }

            // The resource tile's selection is recorded under a fixed url, then set under the
            // fixed key that the adapter checks.
            WallPaperConfigActivity.recordSelection(adapter.activity, "http://127.0.0.1/1001.jpg", "select");
            WallPaperConfigActivity.setSelected(adapter.activity, "PKEY_SELECTE_WALLPAPER_RESOURCE", WallPaperItem.TYPE_RESOURCE);
            adapter.notifyDataSetChanged();
            WallPaperConfigActivity.getDownloadQueue(adapter.activity).pause();
            Analytics.sendEvent("settings_wallpaper", "set_wallpaper", item.id, (long) item.type);
        }
    }
}

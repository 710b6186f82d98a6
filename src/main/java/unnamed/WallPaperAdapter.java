/*
 * Feeds the wallpaper settings list, where each WallPaperRow is either a section title or a row of
 * wallpaper tiles, and getView binds each tile by its WallPaperItem type. Titles are built new on
 * every call. Tile rows reuse convertView, are reset, and get thumbnails through the
 * AsynImageLoader: file paths go through a private DiskCache, remote urls through the loader's own
 * cache. Tile marks come from the activity's selection, from WallPaperHelper's current file when
 * auto change is on, and from the DownloadManager's downloading and queued lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperListItemView;
import com.rendalia.lockscreen.wallpaper.WallPaperTitle;
import com.rendalia.lockscreen.wallpaper.WallPaperView;
import com.jerome.bitmapcache.core.AsynImageLoader;
import com.jerome.bitmapcache.core.DiskCache;
import com.jerome.bitmapcache.utils.BitmapUtils;

import java.util.List;

public class WallPaperAdapter extends BaseAdapter {
    final WallPaperConfigActivity activity;
    /**
     * Set after construction by setDownloadManager. getView reads it for remote tiles that are not
     * cached, so it must be set before such rows are drawn.
     */
    DownloadManager downloadManager;
    Context context;
    /**
     * The constructor takes a raw List; setItems replaces the whole list and redraws.
     */
    private List<WallPaperRow> items;
    private AsynImageLoader imageLoader;
    private DiskCache diskCache;

    public WallPaperAdapter(final WallPaperConfigActivity activity, final Context context, final List items,
                            final AsynImageLoader imageLoader) {
        super();
        this.activity = activity;
        this.context = context;
        this.items = items;
        this.imageLoader = imageLoader;
        diskCache = new DiskCache(this.context);
    }

    public void setItems(final List<WallPaperRow> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setDownloadManager(final DownloadManager manager) {
        downloadManager = manager;
    }

    @Override
    public int getCount() {
        final int count = items.size();
        LogUtil.error("Morgan", "count = " + count);
        return count;
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // The row type doubles as the view type, so it must stay below getViewTypeCount for
        // convertView recycling to work.
        return items.get(position).type;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        LogUtil.debug("GL", "position is " + position);
        final long s = System.currentTimeMillis();

        View result = null;
        final int type = getItemViewType(position);
        final WallPaperRow item = items.get(position);

        if (type == WallPaperRow.VIEW_TYPE_TITLE) {
            // Titles never reuse convertView; a new view is made on every call.
            final WallPaperTitle title = new WallPaperTitle(context);
            title.setText(item.title);
            result = title;
        } else {
            final WallPaperListItemView convertView2;
            final ColorDrawable loading = new ColorDrawable(0x66ffffff);
            final ColorDrawable failed = new ColorDrawable(0x66ffffff);
            // A recycled view here is always a WallPaperListItemView, because titles and tiles use
            // different view types.
            if (convertView == null) {
                convertView2 = new WallPaperListItemView(context);
                result = convertView2;
            } else {
                convertView2 = (WallPaperListItemView) convertView;
                result = convertView2;
            }
            // Recycled views keep state from the row they last showed, so reset and the hiding
            // below clear it before this row is bound.
            convertView2.reset();
            final WallPaperRow next;
            // The divider shows only on the last tile row of a section, that is, when the next row
            // is a title; the final row of the list gets no divider.
            final boolean isBottomRow = (position + 1 < items.size()
                    && (next = items.get(position + 1)) != null && next.type == WallPaperRow.VIEW_TYPE_TITLE);
            if (isBottomRow) {
                convertView2.divider.setVisibility(View.VISIBLE);
            } else {
                convertView2.divider.setVisibility(View.GONE);
            }
            // Slots start hidden and the loop shows one WallPaperView per item, so a row must hold
            // no more items than wallPaperViews has.
            convertView2.rowOne.setVisibility(View.INVISIBLE);
            convertView2.rowTwo.setVisibility(View.INVISIBLE);
            convertView2.rowThree.setVisibility(View.INVISIBLE);

            final List<WallPaperItem> papers = item.items;
            final List<WallPaperView> views = convertView2.wallPaperViews;
            for (int i = 0; i < papers.size(); i++) {
                final WallPaperView pv = views.get(i);
                final WallPaperItem paper = papers.get(i);
                pv.setVisibility(View.VISIBLE);
                pv.setSelectedIcon(false);
                pv.hideIcons();
                if (paper.type == WallPaperItem.TYPE_ADD) {
                    pv.hideIcons();
                    pv.setShowAddItem(true);
                } else if (paper.type == WallPaperItem.TYPE_REMOTE) {
                    pv.setShowAddItem(false);
                    pv.hideIcons();
                    // A downloaded remote item loads from its local path through the adapter's
                    // DiskCache and always shows the selected mark.
                    if (paper.downloaded) {
                        pv.hideIcons();
                        pv.setSelectedIcon(true);
                        imageLoader.loadImageInContainerWithCustomDiskCache(diskCache, paper.path, pv.wallPaperImage, WallPaperHelper2.getThumbWidth(context),
                                loading, failed);
                    } else {
                        // A remote item not marked downloaded still loads its thumbnail from the
                        // url; only its icons depend on whether the full image is cached.
                        final boolean exists = WallPaperHelper2.isImageCached(context, paper.id);
                        LogUtil.debug("GL", "wallPaper url is:" + paper.url);
                        imageLoader.loadImageInContainer(paper.url, pv.wallPaperImage, WallPaperHelper2.getThumbWidth(context),
                                loading, failed);
                        if (exists) {
                            pv.hideIcons();
                            // With auto change off, the mark follows the activity's selection of
                            // the cached image path. With it on, the mark follows
                            // WallPaperHelper's current file for this id.
                            if (!WallPaperHelper2.isAutoChangeEnabled(context)) {
                                if (WallPaperConfigActivity.isSelected(activity, WallPaperHelper2.getImagePath(context, paper.id))) {
                                    pv.setSelectedIcon(true);
                                }
                            } else {
                                if (WallPaperHelper.isCurrentFile(context, paper.id)) {
                                    pv.setSelectedIcon(true);
                                }
                            }
                        } else {
                            // An uncached remote tile shows one of three states, checked in order:
                            // progress while downloading, the queued icon, and otherwise the
                            // download icon.
                            if (downloadManager.isDownloading(paper.id)) {
                                pv.setLoadingProgress(true, downloadManager.getProgress(paper.id));
                            } else if (downloadManager.isQueued(paper.id)) {
                                pv.setReadDownloadIcon(true);
                            } else {
                                pv.setDownloadIcon(true);
                            }
                        }
                    }
                } else if (paper.type == WallPaperItem.TYPE_LOCAL) {
                    pv.setShowAddItem(false);
                    pv.hideIcons();
                    imageLoader.loadImageInContainerWithCustomDiskCache(diskCache, paper.path, pv.wallPaperImage, WallPaperHelper2.getThumbWidth(context),
                            loading, failed);
                    pv.setShowAddItem(false);
                    pv.hideIcons();
                    // A local tile shows either the selected mark or the delete icon, never both.
                    if (WallPaperConfigActivity.isSelected(activity, paper.path)) {
                        pv.setSelectedIcon(true);
                    } else {
                        pv.setDeleteIcon(true);
                    }
                } else if (paper.type == WallPaperItem.TYPE_RESOURCE) {
                    pv.setShowAddItem(false);
                    pv.hideIcons();
                    // Thumbnail width is a third of the screen width, e.g. 360 for a width of 1080.
                    final Bitmap bm = BitmapUtils.resizeBitmap(activity.getResources(), R.drawable.lock_thumb,
                            (int) (ScreenUtils.getScreenWidth(context) / 3.0F), true);
                    pv.wallPaperImage.setImageBitmap(bm);
                    if (!WallPaperHelper2.isAutoChangeEnabled(context)) {
                        if (WallPaperConfigActivity.isSelected(activity, "PKEY_SELECTE_WALLPAPER_RESOURCE")) {
                            pv.setSelectedIcon(true);
                        }
                    } else {
                        if (WallPaperHelper.isCurrentFile(context, "")) {
                            pv.setSelectedIcon(true);
                        }
                    }
                }
                // Listeners are rebuilt on every bind, so a recycled view acts on its current item
                // and not the one it showed before.
                pv.setOnWallPaperClickListener(new WallPaperItemClickListener(this, paper, pv));
                pv.setOnDeleteClickListener(new WallPaperDeleteListener(this, paper));
                pv.setOnDownloadClickListener(new ApplyWallpaperClickListener(this, paper, pv));

            }

        }

        final long e = System.currentTimeMillis();
        LogUtil.debug("Morgan", "time is " + (e - s));

        return result;
    }

    @Override
    public int getViewTypeCount() {
        return WallPaperRow.VIEW_TYPE_COUNT;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Redraws the rows, e.g. after the auto change mode changed which selection marks they show.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}

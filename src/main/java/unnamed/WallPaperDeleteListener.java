/*
 * Handles the delete icon on a wallpaper tile. A local item first needs a confirmation dialog,
 * whose confirm and cancel buttons are handled by separate listeners. Other items are handled at
 * once: a remote item's cached image file is removed, then a success toast shows and the list
 * redraws.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;

import java.io.File;

class WallPaperDeleteListener implements View.OnClickListener {
    final WallPaperAdapter adapter;
    private final WallPaperItem item;

    WallPaperDeleteListener(final WallPaperAdapter adapter, final WallPaperItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        if (item.type == WallPaperItem.TYPE_LOCAL) {
            final CustomDialog dialog = new CustomDialog(adapter.context);
            dialog.setTitle(R.string.tips);
            dialog.setMessage(R.string.wall_paper_are_you_sure_delete);
            dialog.show();
            dialog.setPositiveButton(R.string.confirm, new DeleteWallpaperClickListener(this, item, dialog));
            dialog.setNegativeButton(R.string.cancel, new CancelClickListener(this, dialog));
        } else {
            if (item.type == WallPaperItem.TYPE_REMOTE) {
                final File file = new File(WallPaperHelper2.getImagePath(adapter.context, item.id));
                if (file.exists()) {
                    file.delete();
                }
            }
            // The success toast shows for every item type except local, even when there was no
            // file to delete.
            CommonUtils.showToast(adapter.context, R.string.wall_paper_delete_file_success);
            adapter.notifyDataSetChanged();
        }
    }
}

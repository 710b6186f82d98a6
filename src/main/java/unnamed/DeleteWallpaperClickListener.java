/*
 * Confirm handler for the delete dialog. It deletes the item's file if it is present, removes the
 * item from the activity's list through the adapter, then dismisses the dialog.
 */
package unnamed;

import android.view.View;

import java.io.File;

class DeleteWallpaperClickListener implements View.OnClickListener {
    final WallPaperDeleteListener owner;
    private final WallPaperItem item;
    private final CustomDialog dialog;

    DeleteWallpaperClickListener(WallPaperDeleteListener owner, WallPaperItem item, CustomDialog dialog) {
        this.owner = owner;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File f = new File(item.path);
        // The list entry is removed even when the file was already gone or the delete fails.
        if (f.exists()) {
            f.delete();
        }
        owner.adapter.activity.removeItem(item);
        dialog.dismiss();
    }
}

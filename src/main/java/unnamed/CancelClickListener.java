/*
 * Button handler for the dialog opened by WallPaperDeleteListener; it only dismisses the dialog,
 * leaving the file and list untouched.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final WallPaperDeleteListener owner;
    private final CustomDialog dialog;

    CancelClickListener(WallPaperDeleteListener owner, CustomDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

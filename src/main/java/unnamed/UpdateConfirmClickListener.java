/*
 * Confirm button of the update dialog. It dismisses the dialog, starts the update with the info
 * captured when the dialog was built, and then clears the activity's checking-update flag.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

class UpdateConfirmClickListener implements View.OnClickListener {
    final CheckUpdateCallback outer;
    private final CustomDialog dialog;
    private final UpdateInfo info;

    UpdateConfirmClickListener(CheckUpdateCallback checkUpdateCallback, CustomDialog customDialog, UpdateInfo result) {
        this.outer = checkUpdateCallback;
        this.dialog = customDialog;
        this.info = result;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppHomeActivity.startUpdate(outer.owner.activity, info);
        AppHomeActivity.setCheckingUpdate(outer.owner.activity, false);
    }
}

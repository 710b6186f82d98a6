/*
 * Cancel button of the update dialog. It dismisses the dialog and clears the activity's
 * checking-update flag so a new check can start. It reaches the activity through the callback's
 * owner.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

class UpdateCancelClickListener implements View.OnClickListener {
    final CheckUpdateCallback outer;
    private final CustomDialog dialog;

    UpdateCancelClickListener(CheckUpdateCallback checkUpdateCallback, CustomDialog customDialog) {
        this.outer = checkUpdateCallback;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        AppHomeActivity.setCheckingUpdate(outer.owner.activity, false);
    }
}

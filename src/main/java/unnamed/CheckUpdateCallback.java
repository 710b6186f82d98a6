/*
 * Turns the result of a user-started update check into feedback on the home activity. There are
 * three outcomes: no newer version gives a toast, a forced update starts at once, and an optional
 * update opens a dialog. The dialog's buttons hold this callback and reach the activity through
 * its owner. Any exception while handling a result is treated as no new version.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

/**
 * Handles the result of a manual check. Each outcome clears the activity's checking-update flag so
 * another check can start; the dialog path clears it from its buttons instead.
 */
class CheckUpdateCallback extends UpdateCallback {
    final CheckUpdateClickListener owner;

    CheckUpdateCallback(CheckUpdateClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        CommonUtils.showToast(owner.activity, R.string.network_problem);
        AppHomeActivity.setCheckingUpdate(owner.activity, false);
    }

    @Override
    public void onResult(UpdateInfo result) {
        try {
            if(result==null){
                CommonUtils.showToast(owner.activity, R.string.lbl_no_new_version);
                AppHomeActivity.setCheckingUpdate(owner.activity, false);
            }else{
                // The server's version string must parse as an int. Otherwise the
                // NumberFormatException goes to the catch below and the user sees the
                // no-new-version toast.
                int currentVersionCode = AppUtils.getVersionCode(owner.activity);
                final int versionCode = Integer.valueOf(result.version);

                // The server version is stored before the comparison, so it is recorded even when
                // it is not newer.
                AppPrefs.updateLastCheckVersion(versionCode);

                // An equal version counts as no update. For example, installed 12 and server 12
                // gives the toast, while server 13 goes on to the next branches.
                if (versionCode <= currentVersionCode) {
                    CommonUtils.showToast(owner.activity, R.string.lbl_no_new_version);
                    AppHomeActivity.setCheckingUpdate(owner.activity, false);
                } else if (result.forceupdate) {
                    AppHomeActivity.startUpdate(owner.activity, result);
                    AppHomeActivity.setCheckingUpdate(owner.activity, false);
                } else {
                    CustomDialog customDialog = new CustomDialog(owner.activity);
                    customDialog.setCancelableOnTouchOutside(false);
                    customDialog.setTitle(R.string.lbl_update_msgbox_title);
                    customDialog.show();
                    // The from flag only chooses which of two message strings the dialog shows.
                    if (result.from)
                        customDialog.setMessage(R.string.lbl_update_msgbox_msg);
                    else
                        customDialog.setMessage(R.string.lbl_update_msgbox_msg1);
                    // Both buttons get this callback so they can reach owner.activity and clear
                    // the checking flag when tapped.
                    customDialog.setPositiveButton(R.string.lbl_update_msgbox_ok, new UpdateConfirmClickListener(this, customDialog, result));
                    customDialog.setNegativeButton(R.string.cancel, new UpdateCancelClickListener(this, customDialog));
                }
            }
        } catch (Exception e) {
            CommonUtils.showToast(owner.activity, R.string.lbl_no_new_version);
            AppHomeActivity.setCheckingUpdate(owner.activity, false);
        }
    }
}

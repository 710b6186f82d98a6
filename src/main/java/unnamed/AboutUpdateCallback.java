package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.ui.activity.AboutActivity;

/**
 * Result of the About screen's update check: a newer version is handed to the screen's handler
 * (message 2) to be fetched, otherwise a toast says there is none. Either way the check is over.
 */
public class AboutUpdateCallback extends UpdateCallback {
    final AboutActivity activity;

    public AboutUpdateCallback(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        AboutActivity.setChecking(activity, false);
        CommonUtils.showToast(activity, R.string.network_problem);
    }

    @Override
    public void onResult(UpdateInfo result) {
        AboutActivity.setChecking(activity, false);
        try {
            if (result != null && Integer.valueOf(result.version) > AppUtils.getVersionCode(activity)) {
                AboutActivity.getHandler(activity).obtainMessage(2, result).sendToTarget();
                return;
            }
        } catch (Exception e) {
            LogUtil.warn("AboutUpdateCallback", e);
        }
        CommonUtils.showToast(activity, R.string.lbl_no_new_version);
    }
}

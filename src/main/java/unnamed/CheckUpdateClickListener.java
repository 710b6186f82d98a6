package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class CheckUpdateClickListener implements View.OnClickListener {

    final AppHomeActivity activity;

    public CheckUpdateClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View actionView) {
        // The activity's checking-update flag marks a check in progress. While it is set, a tap only
        // shows the toast. Offline taps show an error and leave the flag unchanged.
        if (!CommonUtils.isNetworkAvailable(activity)) {
            CommonUtils.showToast(activity, activity.getString(R.string.tips_network_error));
        } else if (AppHomeActivity.isCheckingUpdate(activity)) {
            CommonUtils.showToast(activity, R.string.lbl_checking_new_version);
        } else {
            CommonUtils.showToast(activity, R.string.lbl_checking_new_version);
            // Set before the check starts; CheckUpdateCallback clears it when an outcome is shown
            // or a dialog button is pressed.
            AppHomeActivity.setCheckingUpdate(activity, true);
            UpdateManager.getInstance().checkForUpdate(new CheckUpdateCallback(this));
        }
    }
}

/*
 * On click, opens permission settings through the home activity, then dismisses the activity's
 * dialog.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class ResetClickListener implements View.OnClickListener {

    public ResetClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHomeActivity.openPermissionSettings(activity);
        AppHomeActivity.getMiuiDialog(activity).dismiss();
    }

    final AppHomeActivity activity;
}

/*
 * Only dismisses the home activity's dialog; ResetClickListener does the same after opening
 * permission settings.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class TriggerClickListener implements View.OnClickListener {

    public TriggerClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHomeActivity.getMiuiDialog(activity).dismiss();
    }

    final AppHomeActivity activity;
}

/*
 * On click, calls the home activity's openPermissionSettings. Unlike ResetClickListener, it leaves
 * the activity's dialog open.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class HomeActionClickListener implements View.OnClickListener {

    public HomeActionClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHomeActivity.openPermissionSettings(activity);
    }

    final AppHomeActivity activity;
}

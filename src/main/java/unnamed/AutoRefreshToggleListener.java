/*
 * Debounces a toggle switch. Each change cancels any pending run of the activity's screen helper,
 * records the new checked state on it, and reposts it to the activity's handler 250 ms later.
 * Rapid flips therefore collapse into one run that uses the last state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class AutoRefreshToggleListener implements CompoundButton.OnCheckedChangeListener {

    public AutoRefreshToggleListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonview, boolean ischecked) {
        AppHomeActivity.getHandler(activity).removeCallbacks(AppHomeActivity.getScreenHelper(activity));
        AppHomeActivity.getScreenHelper(activity).setAutoUpdate(ischecked);
        AppHomeActivity.getHandler(activity).postDelayed(AppHomeActivity.getScreenHelper(activity), 250L);
    }

    final AppHomeActivity activity;
}

/*
 * Each switch change first logs a private-mode click to Analytics, then saves the checked state
 * under notification.private_mode. Turning the switch on and turning it off are logged alike.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

public class PrivateModeToggleListener implements CompoundButton.OnCheckedChangeListener {

    public PrivateModeToggleListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Analytics.logPrivateModeClick();
        AppPrefs.putBooleanPref("notification.private_mode", isChecked);
    }

    final AppHomeActivity activity;
}

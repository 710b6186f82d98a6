package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;

/** Switches the lock service on or off; switched on, it is started at once. */
public class AutoStartCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    public AutoStartCheckedListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DaemonService.setEnabled(isChecked);
        if (isChecked) {
            DaemonService.startDaemon(activity.getApplicationContext());
        }
    }
}

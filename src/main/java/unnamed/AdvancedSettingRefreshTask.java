package unnamed;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;

/** Brings the create-icon button up to date with the shortcuts on the desktop. */
public class AdvancedSettingRefreshTask implements Runnable {
    final AdvancedSettingActivity activity;

    public AdvancedSettingRefreshTask(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateCreateIcon();
    }
}

package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;

/**
 * Asks for device admin, which the one-tap lock shortcut needs; with admin granted the shortcut
 * is created.
 */
public class ShortcutIconClickListener implements View.OnClickListener {
    final AdvancedSettingActivity activity;

    public ShortcutIconClickListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdvancedSettingActivity.applyDeviceAdmin(activity, true);
    }
}

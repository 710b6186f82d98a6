package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/** Saves the setting slots in slot order and marks them as set by the user. */
public class SettingsSaveTask implements Runnable {
    final NavigationSettings activity;

    public SettingsSaveTask(NavigationSettings activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsInfo.saveSettings(activity, NavigationSlots.inOrder(activity.settingMap), SettingsInfo.PREFKEY_SETTING_SWITCHER);
        SettingsInfo.setSettingFlag(activity, SettingsInfo.PKEY_SETTINGS_SETTING_FLAG, true);
    }
}

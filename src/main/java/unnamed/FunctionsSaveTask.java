package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/** Saves the function slots in slot order and marks them as set by the user. */
public class FunctionsSaveTask implements Runnable {
    final NavigationSettings activity;

    public FunctionsSaveTask(NavigationSettings activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingsInfo.saveSettings(activity, NavigationSlots.inOrder(activity.functionMap), SettingsInfo.PREFKEY_SETTING_FUNCTION);
        SettingsInfo.setSettingFlag(activity, SettingsInfo.PKEY_FUCTION_SETTING_FLAG, true);
    }
}

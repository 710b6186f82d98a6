/*
 * A runnable meant to run off the main thread. It reads both saved lists, the switcher settings
 * and the function entries, then posts one UI-thread runnable that puts them into the activity and
 * rebuilds its views.
 */
package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

import java.util.List;

/**
 * Reads the saved slots off the main thread, then on it fills the maps by slot, fills empty slots
 * with defaults and draws both rows.
 */
public class SettingsLoadTask implements Runnable {
    final NavigationSettings activity;

    public SettingsLoadTask(NavigationSettings activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final List<SettingsInfo> settings = SettingsInfo.getSettings(activity, SettingsInfo.PREFKEY_SETTING_SWITCHER);
        final List<SettingsInfo> functions = SettingsInfo.getSettings(activity, SettingsInfo.PREFKEY_SETTING_FUNCTION);
        // The activity's lists and maps are changed only inside this posted runnable, on the same
        // thread as the views that read them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.settingList = settings;
                activity.functionList = functions;
                // The maps are cleared first so that slots missing from the new lists keep no
                // stale entry. If two entries share an index, the later one in the list wins.
                activity.settingMap.clear();
                for (SettingsInfo info : settings) {
                    activity.settingMap.put(info.index, info);
                }
                activity.functionMap.clear();
                for (SettingsInfo info : functions) {
                    activity.functionMap.put(info.index, info);
                }
                // Slots are reloaded before the views refresh, so empty slots already hold their
                // defaults when they are drawn.
                NavigationSettings.reloadSettingSlots(activity);
                NavigationSettings.reloadFunctionSlots(activity);
                NavigationSettings.refreshSettingViewsStatic(activity);
                NavigationSettings.refreshFunctionViewsStatic(activity);
            }
        });
    }
}

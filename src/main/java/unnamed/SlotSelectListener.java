/*
 * Selector callback tied to one slot. The function flag picks the function row or the setting row,
 * and index picks the slot; both are fixed when the selector opens.
 */
package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.navigation.setting.SettingsSelectorView;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/** Puts the entry chosen in the selector into the slot the selector was opened for. */
public class SlotSelectListener implements OnSettingSettedListener {
    final NavigationSettings activity;
    final SettingsSelectorView selector;
    final boolean function;
    final int index;

    public SlotSelectListener(NavigationSettings activity, SettingsSelectorView selector, boolean function, int index) {
        this.activity = activity;
        this.selector = selector;
        this.function = function;
        this.index = index;
    }

    @Override
    public void onSettled(int position) {
        // The position indexes this selector's own list, and the element is cast to SettingsInfo
        // before it replaces the slot's entry.
        SettingsInfo chosen = (SettingsInfo) SettingsSelectorView.settingsOf(selector).get(position);
        NavigationSlots.replace(activity, function, index, chosen);
    }
}

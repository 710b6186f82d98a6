package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/**
 * The drop-down of a setting slot (five of them): 0 opens the chooser to replace its entry, 1 swaps
 * it with the slot to the right, 2 with the slot to the left.
 */
public class SettingDropDownListener implements OnSettingDropDownClickListener {
    final NavigationSettings activity;
    final SettingsInfo info;
    final int index;
    final boolean function;
    final int lastIndex;

    public SettingDropDownListener(NavigationSettings activity, SettingsInfo info, int index) {
        this(activity, info, index, false, 4);
    }

    SettingDropDownListener(NavigationSettings activity, SettingsInfo info, int index, boolean function, int lastIndex) {
        this.activity = activity;
        this.info = info;
        this.index = index;
        this.function = function;
        this.lastIndex = lastIndex;
    }

    @Override
    public void onOptionClick(int optionId) {
        switch (optionId) {
        case 0:
            NavigationSlots.showSelector(activity, NavigationSettings.getPopupManager(activity).getAnchor(), function, index);
            break;
        case 1:
            if (index < lastIndex) {
                NavigationSlots.swap(activity, function, index, index + 1);
            }
            break;
        case 2:
            if (index > 0) {
                NavigationSlots.swap(activity, function, index, index - 1);
            }
            break;
        default:
            break;
        }
    }
}

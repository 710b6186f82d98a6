package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/**
 * The drop-down of a function slot: 0 opens the chooser to replace its entry, 1 swaps it with the
 * slot to the right, 2 with the slot to the left.
 */
public class FunctionDropDownListener implements OnSettingDropDownClickListener {
    final NavigationSettings activity;
    final SettingsInfo info;
    final int index;

    public FunctionDropDownListener(NavigationSettings activity, SettingsInfo info, int index) {
        this.activity = activity;
        this.info = info;
        this.index = index;
    }

    @Override
    public void onOptionClick(int optionId) {
        switch (optionId) {
        case 0:
            NavigationSlots.showSelector(activity, NavigationSettings.getPopupManager(activity).getAnchor(), true, index);
            break;
        case 1:
            if (index < 3) {
                NavigationSlots.swap(activity, true, index, index + 1);
            }
            break;
        case 2:
            if (index > 0) {
                NavigationSlots.swap(activity, true, index, index - 1);
            }
            break;
        default:
            break;
        }
    }
}

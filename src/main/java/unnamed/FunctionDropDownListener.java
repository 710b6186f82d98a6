package unnamed;

import com.rendalia.lockscreen.navigation.SettingsInfo;
import com.rendalia.lockscreen.ui.activity.NavigationSettings;

/** The drop-down of a function slot (four of them): the same options as a setting slot's. */
public class FunctionDropDownListener extends SettingDropDownListener {

    public FunctionDropDownListener(NavigationSettings activity, SettingsInfo info, int index) {
        super(activity, info, index, true, 3);
    }
}

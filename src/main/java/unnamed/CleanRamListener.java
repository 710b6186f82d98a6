/*
 * Handles the RAM-cleaning switch: each toggle stores the state in the cleaner.clean_ram_open pref
 * and mirrors it into the shared user stats as "1" for on or "0" for off.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.ui.activity.CleanerSettingActivity;

public class CleanRamListener implements CompoundButton.OnCheckedChangeListener {
    final CleanerSettingActivity activity;

    public CleanRamListener(CleanerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppPrefs.putBooleanPref("cleaner.clean_ram_open", isChecked);
        UserStatInfo.shared().setIs_clean(isChecked ? "1" : "0");
    }
}

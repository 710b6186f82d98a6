package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.AdvancedSettingActivity;

/** Stores the user's choice of the 24-hour clock, which overrides the system setting. */
public class TimeFormatCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingActivity activity;

    public TimeFormatCheckedListener(AdvancedSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPrefs.putBooleanPref("date.format_24_hour", isChecked);
    }
}

/*
 * Stores the temperature unit on each toggle: checked writes "C" and unchecked writes "F" under
 * "weather_temperature_unit", committed synchronously.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

public class WeatherUnitChangeListener implements CompoundButton.OnCheckedChangeListener {

	final WeatherSettingActivity activity;
	
	public WeatherUnitChangeListener(WeatherSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (checked == true) {
			AppPrefs.putStringPref("weather_temperature_unit", "C");
		} else {
			AppPrefs.putStringPref("weather_temperature_unit", "F");
		}
	}

}

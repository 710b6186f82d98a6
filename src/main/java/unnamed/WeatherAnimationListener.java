/*
 * Saves the switch state under "weather_show_animation" with a synchronous commit on every change;
 * AppPrefs.init must have run, since the write uses its stored context.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

public class WeatherAnimationListener implements CompoundButton.OnCheckedChangeListener {

	final WeatherSettingActivity activity;
	
	public WeatherAnimationListener(WeatherSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
		AppPrefs.putBooleanPref("weather_show_animation", checked);
	}

}

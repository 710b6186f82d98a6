/*
 * Opens CitySettingActivity with the current country name, country ISO code and city, read through
 * WeatherSettingActivity's static getters and passed under the extras "countryName", "country" and
 * "city", which the receiving activity must read by those exact keys.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;
import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

public class WeatherCityClickListener implements View.OnClickListener {

	final WeatherSettingActivity activity;
	
	public WeatherCityClickListener(WeatherSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
    	Intent intent = new Intent(activity, CitySettingActivity.class);
		intent.putExtra("countryName", WeatherSettingActivity.getCountryName(activity));
		intent.putExtra("country", WeatherSettingActivity.getCountryIso(activity));
		intent.putExtra("city", WeatherSettingActivity.getCity(activity));
		activity.startActivity(intent);
	}
}

/*
 * Weather settings screen. On create, it reads saved preferences for the temperature unit and for
 * animation, shows them as checkboxes, and attaches change and click listeners that are separate
 * objects holding this activity. Each time the screen resumes, it rewrites the city line from
 * preferences, so changes made in the city picker show up on return. The static getters let those
 * listener classes read the country and city values this activity loaded.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.Analytics;
import unnamed.AppPrefs;
import unnamed.CommonUtils;
import unnamed.LogUtil;
import unnamed.StringUtils;
import unnamed.WeatherAnimationListener;
import unnamed.WeatherCityClickListener;
import unnamed.WeatherUnitChangeListener;

public class WeatherSettingActivity extends GuestureAppActivity {
	private TextView cityView;
	private CheckBox temperatureUnitBox;
	private CheckBox animationBox;
	private LinearLayout cityLayout;
	/**
	 * These four fields are filled only by updateCityText, and only when a manual city is stored;
	 * until then they stay null.
	 */
	private String city;
	private String countryName;
	private String countryIso;
	private String state;
	
	private void initViews() {
		initWindow();
		TextView titleView = (TextView) findViewById(R.id.txt_title);
		titleView.setText(getString(R.string.lbl_weather));
		setBackgroundById(R.id.layout_root);

		cityView = (TextView) findViewById(R.id.tvCity);
		// Starts blank; onResume fills in the real text.
		cityView.setText("");
		
		temperatureUnitBox = (CheckBox) findViewById(R.id.cbTemperatureUnit);
		animationBox = (CheckBox) findViewById(R.id.cbShowAnimation);
		
		// The default is "C". The box is checked only for exactly "C", so any other stored value
		// shows it unchecked.
		String unit = AppPrefs.getStringPrefOr("weather_temperature_unit", "C");
		if (unit.equals("C")) {
			temperatureUnitBox.setChecked(true);
		} else {
			temperatureUnitBox.setChecked(false);
		}
		
		// Animation is off unless it was saved as on.
		boolean showAnimation = AppPrefs.getBooleanPrefOr("weather_show_animation", false);
		animationBox.setChecked(showAnimation);
		
		temperatureUnitBox.setOnCheckedChangeListener(new WeatherUnitChangeListener(this));
		animationBox.setOnCheckedChangeListener(new WeatherAnimationListener(this));
		
		cityLayout = (LinearLayout) findViewById(R.id.ll_city);
		cityLayout.setOnClickListener(new WeatherCityClickListener(WeatherSettingActivity.this));
	}

	/**
	 * Automatic location wins over a stored city. A stored city with a state shows as
	 * "Paris,IDF,France", and one without a state shows as "Paris,France". With no city stored, it
	 * also shows the auto-location label.
	 */
	private void updateCityText() {
		if (AppPrefs.getBooleanPref("weather_city_automatic")) {
			cityView.setText(getString(R.string.lbl_auto_location));
		} else {
			if (StringUtils.isNotEmpty(AppPrefs.getStringPref("weather_city"))) {
				try {
					if (cityView != null) {
						countryName = AppPrefs.getStringPref("weather_country_name");
						countryIso = AppPrefs.getStringPref("weather_country_iso");
						city = AppPrefs.getStringPref("weather_city");
						state = AppPrefs.getStringPref("weather_state");
						if (StringUtils.isNotEmpty(state))
							cityView.setText(city + "," + state + ","
									+ countryName);
						else
							cityView.setText(city + "," + countryName);
					}
				} catch (Exception ex) {
					// A failure is logged and reported without crashing the screen, and the city
					// text is left as it was.
					LogUtil.error("AppHomeActivity Weather",
							CommonUtils.getExceptionMessage(ex));
					Analytics.logException(ex, false);
				}
			} else {
				cityView.setText(getString(R.string.lbl_auto_location));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_setting);
		
		initViews();
	}
	
	/**
	 * Lets listener classes outside this activity read the value most recently loaded by
	 * updateCityText.
	 */
	public static String getCountryName(WeatherSettingActivity activity) {
		return activity.countryName;
	}

	public static String getCountryIso(WeatherSettingActivity activity) {
		return activity.countryIso;
	}

	public static String getCity(WeatherSettingActivity activity) {
		return activity.city;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so the city text is
		// refreshed each time the screen comes back into view.
		updateCityText();
	}
}

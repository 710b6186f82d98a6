/*
 * Sets up its views in initViews and attaches separate listener classes for typing, the search
 * key, clearing, row clicks and touches, then starts CityLoadTask. The screen's state lives in
 * private fields: the search and history lists, the WeatherLocation, the intent extras and the
 * city name. Other classes reach that state through static accessors that take the activity as an
 * argument. loadCityHistory builds the history list with an "auto location" row, and filterCities
 * does a case-insensitive substring match. onDestroy drops pending handler messages before the
 * screen goes away.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.WeatherCity;
import com.rendalia.lockscreen.model.WeatherLocation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.CityAdapter;
import unnamed.CityItemClickListener;
import unnamed.CityLoadTask;
import unnamed.CitySearchEditorListener;
import unnamed.CitySearchHandler;
import unnamed.CitySearchTextWatcher;
import unnamed.ClearSearchClickListener;
import unnamed.HideKeyboardTouchListener;
import unnamed.JsonUtils;

/**
 * The weather city picker: the current city, a search box and a list. Without a search the list
 * shows "auto location" and the cities chosen before; typing searches the weather service's city
 * list (2 s after the last key, or at once on the search key). Picking a row makes it the weather
 * city.
 */
public class CitySettingActivity extends GuestureAppActivity {
	/**
	 * One shared Gson instance, public so code outside the screen can reuse it.
	 */
	public final Gson gson = new Gson();

	private TextView tvCity;
	private EditText searchEdit;
	private ImageView imgClean;
	private ImageView imgProgress;
	private ListView cityListView;
	private View layoutSearchCity;
	private View layoutNoResult;
	/**
	 * Holds the CitySearchHandler; onDestroy removes its pending messages with what 1.
	 */
	private CitySearchHandler cityAdapter;
	private CityAdapter searchAdapter;
	private List<WeatherCity> searchResults;
	/**
	 * After loadCityHistory this is the same list object held inside weatherLocation, so a change
	 * to either one shows in both.
	 */
	private List<WeatherCity> historyCities;
	private WeatherLocation weatherLocation;
	private String keyword;
	private String query;
	private String cityName;

	/**
	 * Must run after setContentView, because findViewById returns null until the layout is set.
	 */
	private void initViews() {
		initWindow();
		setTitleText(R.string.lbl_city_setting);
		setBackgroundById(R.id.layout_root);

		tvCity = (TextView) findViewById(R.id.tvCurrentCity);
		searchEdit = (EditText) findViewById(R.id.etSearchCity);
		imgClean = (ImageView) findViewById(R.id.imgClean);
		imgProgress = (ImageView) findViewById(R.id.imgProgress);
		cityListView = (ListView) findViewById(R.id.lvCity);
		layoutSearchCity = findViewById(R.id.layoutSearchCity);
		layoutNoResult = findViewById(R.id.layoutNoResult);

		// The handler is created before the listeners are attached, so it already exists when any
		// listener fires.
		cityAdapter = new CitySearchHandler(this);
		searchEdit.addTextChangedListener(new CitySearchTextWatcher(this));
		searchEdit.setOnEditorActionListener(new CitySearchEditorListener(this));
		imgClean.setOnClickListener(new ClearSearchClickListener(this, searchEdit));
		cityListView.setOnItemClickListener(new CityItemClickListener(this));
		cityListView.setOnTouchListener(new HideKeyboardTouchListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_setting);
		// The weather screen passes the city it shows; CityLoadTask reads the stored one again.
		keyword = getIntent().getStringExtra("countryName");
		query = getIntent().getStringExtra("city");

		initViews();
		// Started only after initViews, so the views are in place when the task runs.
		new CityLoadTask(this).execute("");
	}

	@Override
	public void onDestroy() {
		// Removes pending messages with what 1 before super.onDestroy, so none of them is handled
		// after the screen is destroyed.
		cityAdapter.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * The cities picked before (pref weather_city_history), after an "auto location" row. They
	 * become the screen's history and its WeatherLocation, which a pick saves back.
	 */
	public static List<WeatherCity> loadCityHistory(CitySettingActivity activity) {
		// A missing or unreadable pref gives null here, which is replaced by an empty
		// WeatherLocation below.
		WeatherLocation location = JsonUtils.fromJson2(AppPrefs.getStringPref("weather_city_history"), WeatherLocation.class);
		if (location == null) {
			location = new WeatherLocation();
		}
		List<WeatherCity> cities = new ArrayList<WeatherCity>();
		// Null data is treated as an empty history.
		if (location.getData() != null) {
			cities.addAll(location.getData());
		}
		String autoLocation = activity.getString(R.string.lbl_auto_location);
		boolean hasAutoLocation = false;
		// The auto row is recognised by its localized label, compared exactly, and the loop checks
		// every row.
		for (WeatherCity city : cities) {
			if (autoLocation.equals(city.getCity())) {
				hasAutoLocation = true;
			}
		}
		if (!hasAutoLocation) {
			// Added at the front only when absent. For example, history [Paris, Oslo] becomes
			// [auto location, Paris, Oslo], while an existing auto row keeps its position.
			cities.add(0, new WeatherCity(autoLocation));
		}
		// The location's data is replaced by the new list, which the next lines also store as the
		// screen's history.
		location.setData(cities);
		activity.weatherLocation = location;
		activity.historyCities = cities;
		return cities;
	}

	/**
	 * The cities whose name contains query, ignoring case, in list order.
	 */
	public static List<WeatherCity> filterCities(CitySettingActivity activity, List<WeatherCity> cities, String query) {
		List<WeatherCity> result = new ArrayList<WeatherCity>();
		// A null list or null query gives an empty result.
		if (cities == null || query == null) {
			return result;
		}
		// The query is trimmed and lowercased. For example, " PAR " becomes "par" and matches
		// "Paris"; a blank query matches every city whose name is non-null, since contains("") is
		// true.
		String text = query.trim().toLowerCase(Locale.getDefault());
		for (WeatherCity city : cities) {
			// Cities with a null name never match.
			if (city.getCity() != null && city.getCity().toLowerCase(Locale.getDefault()).contains(text)) {
				result.add(city);
			}
		}
		return result;
	}

	/** Spins the view (the search progress) until its animation is cleared. */
	public static void rotateView(CitySettingActivity activity, View view) {
		// Loads a fresh rotate_animation on each call and starts it on the given view.
		view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.rotate_animation));
	}

	public static TextView getTvCity(CitySettingActivity activity) {
		return activity.tvCity;
	}

	public static ListView getCityListView(CitySettingActivity activity) {
		return activity.cityListView;
	}

	public static ImageView getImgProgress(CitySettingActivity activity) {
		return activity.imgProgress;
	}

	public static ImageView getImgClean(CitySettingActivity activity) {
		return activity.imgClean;
	}

	public static View getLayoutNoResult(CitySettingActivity activity) {
		return activity.layoutNoResult;
	}

	public static View getLayoutSearchCity(CitySettingActivity activity) {
		return activity.layoutSearchCity;
	}

	/** The handler that runs the delayed searches. */
	public static CitySearchHandler getCityAdapter(CitySettingActivity activity) {
		return activity.cityAdapter;
	}

	public static CityAdapter getSearchAdapter(CitySettingActivity activity) {
		return activity.searchAdapter;
	}

	public static void setSearchAdapter(CitySettingActivity activity, CityAdapter adapter) {
		activity.searchAdapter = adapter;
	}

	public static List<WeatherCity> getSearchResults(CitySettingActivity activity) {
		return activity.searchResults;
	}

	public static void setSearchResults(CitySettingActivity activity, List<WeatherCity> cities) {
		activity.searchResults = cities;
	}

	public static List<WeatherCity> getHistoryCities(CitySettingActivity activity) {
		return activity.historyCities;
	}

	public static void setHistoryCities(CitySettingActivity activity, List<WeatherCity> cities) {
		activity.historyCities = cities;
	}

	public static WeatherLocation getWeatherLocation(CitySettingActivity activity) {
		return activity.weatherLocation;
	}

	public static void setWeatherLocation(CitySettingActivity activity, WeatherLocation location) {
		activity.weatherLocation = location;
	}

	public static String getKeyword(CitySettingActivity activity) {
		return activity.keyword;
	}

	public static void setKeyword(CitySettingActivity activity, String keyword) {
		activity.keyword = keyword;
	}

	public static String getQuery(CitySettingActivity activity) {
		return activity.query;
	}

	public static void setQuery(CitySettingActivity activity, String query) {
		activity.query = query;
	}

	public static String getCityName(CitySettingActivity activity) {
		return activity.cityName;
	}

	public static void setCityName(CitySettingActivity activity, String cityName) {
		activity.cityName = cityName;
	}
}

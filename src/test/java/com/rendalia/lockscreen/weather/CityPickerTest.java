/*
 * Tests the weather settings and the city picker, reached through the home screen's weather row
 * against the stub server. WeatherTest's helpers place the device in New York and run a lock
 * start. openWeatherSettings and openPicker build each screen from the intent the previous click
 * recorded, search types into the picker and advances time so its delayed search fires, and pick
 * clicks a row. The tests check that the chosen unit, the picked city, the no-result state and the
 * picker's history reach the lock screen and the preferences.
 */
package com.rendalia.lockscreen.weather;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.rendalia.lockscreen.weather.WeatherTest.locatedInNewYork;
import static com.rendalia.lockscreen.weather.WeatherTest.lockStart;
import static com.rendalia.lockscreen.weather.WeatherTest.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataForecast.Simpleforecast.Forecastday;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.CitySettingActivity;
import com.rendalia.lockscreen.ui.activity.WeatherSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.server.StubServer;
import unnamed.AppPrefs;

/** The weather settings and the city picker, opened from the home screen's weather row. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    private ActivityController<WeatherSettingActivity> openWeatherSettings() {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.layoutWeather).performClick();
        // Built from the recorded intent, so the settings screen gets the extras the home screen
        // sent.
        return Robolectric.buildActivity(WeatherSettingActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    private CitySettingActivity openPicker(WeatherSettingActivity settings) throws InterruptedException {
        settings.findViewById(R.id.ll_city).performClick();
        CitySettingActivity picker = Robolectric.buildActivity(CitySettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Lets the async tasks started while the picker opens finish before the test reads its
        // list.
        Waiting.asyncTasks();
        return picker;
    }

    /** Types text and pauses, as the search waits 2 s after the last key. */
    private static ListView search(CitySettingActivity picker, String text) throws InterruptedException {
        ((EditText) picker.findViewById(R.id.etSearchCity)).setText(text);
        // Advancing the main looper by 2 s fires the delayed search; its async tasks are then
        // awaited, so the list holds the results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Waiting.asyncTasks();
        return picker.findViewById(R.id.lvCity);
    }

    private static String row(ListView list, int position) {
        // The row is built through the adapter with no convertView, so its text comes from the
        // adapter's current data.
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.tvCity));
    }

    private static void pick(ListView list, int position) {
        // The position doubles as the row id and is passed to the list's item click listener
        // together with a freshly built row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The city of the weather the next lock start shows. */
    private static String cityShownNext() throws InterruptedException {
        // Runs a fresh lock start and reads the second city text of its top view.
        return text(TopView.getCityTwoText(lockStart()));
    }

    @Test
    public void unitChosenInTheSettingsIsTheOneTheLockScreenShows() throws Exception {
        WeatherData data = locatedInNewYork();
        WeatherSettingActivity settings = openWeatherSettings().get();
        CheckBox celsius = settings.findViewById(R.id.cbTemperatureUnit);
        // Celsius is checked by default, and one click switches the unit to Fahrenheit, which the
        // lock screen must then show.
        assertTrue(celsius.isChecked());
        celsius.performClick();
        settings.findViewById(R.id.cbShowAnimation).performClick();
        assertTrue(AppPrefs.getBooleanPref("weather_show_animation"));

        TopView top = lockStart();
        // The current temperature and the low of the fourth forecast day (index 3) must appear in
        // Fahrenheit, with the Fahrenheit unit string.
        assertEquals(data.getWeatherDataCurrent().getCurrent_observation().getTemp_f(), text(TopView.getWeatherText(top)));
        Forecastday last = data.getWeatherDataForecast().getSimpleforecast().getForecastday().get(3);
        assertEquals(last.getLow().getFahrenheit(), text(TopView.getLowestTempThreeText(top)));
        assertEquals(app.getString(R.string.txt_weather_unit_f), text(TopView.getHighestTempThreeUnitText(top)));
    }

    @Test
    public void pickedCityIsTheOneTheNextWeatherRequestNames() throws Exception {
        locatedInNewYork();
        ActivityController<WeatherSettingActivity> settings = openWeatherSettings();
        CitySettingActivity picker = openPicker(settings.get());

        ListView list = search(picker, "tor");
        // Typing tor yields exactly one match.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Toronto,ON,Canada", row(list, 0));
        pick(list, 0);

        // The picker label is the current-city prefix followed by the full name, while the lock
        // screen shows only the city part.
        assertEquals(app.getString(R.string.lbl_current_city) + "Toronto,ON,Canada", text(picker.findViewById(R.id.tvCurrentCity)));
        assertEquals("Toronto", cityShownNext());
        // Pausing and resuming makes the settings screen show the full picked name.
        settings.pause().resume();
        assertEquals("Toronto,ON,Canada", text(settings.get().findViewById(R.id.tvCity)));
    }

    @Test
    public void searchWithoutMatchShowsNoResultAndPicksStayInTheHistory() throws Exception {
        locatedInNewYork();
        CitySettingActivity picker = openPicker(openWeatherSettings().get());

        // A search with no match shows the no-result layout and hides the search-result layout.
        search(picker, "zzqq");
        assertEquals(View.VISIBLE, picker.findViewById(R.id.layoutNoResult).getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.layoutSearchCity).getVisibility());
        pick(search(picker, "toron"), 0);
        assertEquals("Toronto", cityShownNext());

        // Reopened, the picker shows its history: the automatic location entry first, then the
        // picked city.
        picker = openPicker(openWeatherSettings().get());
        ListView history = picker.findViewById(R.id.lvCity);
        assertEquals(2, history.getAdapter().getCount());
        assertEquals(app.getString(R.string.lbl_auto_location), row(history, 0));
        assertEquals("Toronto,ON,Canada", row(history, 1));
        // Picking the first row turns automatic location back on, so the lock screen returns to
        // New York.
        pick(history, 0);
        assertTrue(AppPrefs.getBooleanPref("weather_city_automatic"));
        assertEquals("New York", cityShownNext());
    }
}

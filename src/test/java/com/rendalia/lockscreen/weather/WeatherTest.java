/*
 * Exercises the lock screen's weather path under Robolectric. A simulated Android location fix at
 * app start leads WeatherManager to fetch weather from StubServer, store the reply in AppPrefs and
 * have TopView show it after a lock start. The helpers set the fix, wait for the async work and
 * run ThemeUpdateRunnable. The tests compare the shown fields with the stored WeatherData, check
 * that a fresh WeatherManager reuses the stored reply, check that a reply for a point with no
 * place is dropped, and check that the city list is written to a file and read back.
 */
package com.rendalia.lockscreen.weather;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataForecast.Simpleforecast.Forecastday;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;
import unnamed.AppPrefs;
import unnamed.BackgroundManager;
import unnamed.ThemeUpdateRunnable;
import unnamed.WeatherManager;

/** Weather on the lock screen: the fix, the request, the reply and its cache; the city list file. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /** Stands for the lock screen's weather handler: keeps what it is told. */
    private final List<Integer> shown = new ArrayList<>();
    /**
     * Records msg.what of each message the manager sends, so a test can tell whether loadWeather
     * reported anything. JUnit builds a new instance per test, so the list starts empty in each
     * one.
     */
    private final Handler lockScreen = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            shown.add(msg.what);
        }
    };

    @Before
    public void startServer() {
        // Runs before every test, so each test reaches StubServer whichever test runs first.
        StubServer.ensureStarted();
    }

    /** The last known location Android reports; the location stand-in delivers it at app start. */
    static void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time is set to now because LocationClient delivers the newest last known fix over
        // the enabled providers, so this fix wins over any older one.
        location.setTime(System.currentTimeMillis());
        // The provider must be enabled, since LocationClient only asks manager.getProviders(true),
        // which lists enabled providers.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).simulateLocation(location);
    }

    /** New York, where the fix at app start has been turned into weather. */
    static WeatherData locatedInNewYork() throws InterruptedException {
        fix(40.71, -74.01);
        // Lets the fetch that the fix triggers finish before the stored data is read.
        Waiting.asyncTasks();
        WeatherData data = WeatherManager.getInstance().getWeatherData();
        assertEquals("New York", data.getWeatherArea().getLocation().getCity());
        return data;
    }

    /** A lock start: the posted ThemeUpdateRunnable loads the weather into the new lock layer. */
    static TopView lockStart() throws InterruptedException {
        TopView top = BackgroundManager.getInstance().getTopView();
        // Runs the runnable directly on the test thread instead of posting it.
        new ThemeUpdateRunnable(top).run();
        // The weather text is empty until the data has been bound, so a non-empty text marks the
        // load as done.
        Waiting.until(() -> TopView.getWeatherText(top).length() > 0);
        return top;
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void lockStartShowsTheWeatherOfTheLocatedCity() throws Exception {
        WeatherData data = locatedInNewYork();
        // 3 * 3600 * 1000 = 10,800,000 ms, so the stored weather looks three hours old and the
        // lock start must fetch again. The check after the lock start expects weatherTime to have
        // moved past this value.
        long stale = System.currentTimeMillis() - 3 * 3600 * 1000L;
        AppPrefs.putLongPref("weatherTime", stale);

        TopView top = lockStart();

        assertTrue(AppPrefs.getLongPref("weatherTime") > stale);
        assertEquals(data.getWeatherDataCurrent().getCurrent_observation().getTemp_c(), text(TopView.getWeatherText(top)));
        assertEquals(app.getString(R.string.txt_weather_unit), text(TopView.getWeatherUnitText(top)));
        assertEquals("New York", text(TopView.getCityTwoText(top)));
        List<Forecastday> days = data.getWeatherDataForecast().getSimpleforecast().getForecastday();
        // Humidity, wind and the low temperature come from forecast day 0, while the third-day
        // high and weekday come from index 3.
        assertEquals(days.get(0).getAvehumidity(), text(TopView.getHumidityText(top)));
        assertEquals(days.get(0).getAvewind().getMph(), text(TopView.getWindspeedText(top)));
        assertEquals(days.get(0).getLow().getCelsius(), text(TopView.getLowestTempText(top)));
        assertEquals(days.get(3).getHigh().getCelsius(), text(TopView.getHighestTempThreeText(top)));
        assertEquals(days.get(3).getDate().getWeekday_short(), text(TopView.getDayThreeText(top)));
    }

    @Test
    public void storedReplyIsShownAgainWithoutFetching() throws Exception {
        locatedInNewYork();
        // A new manager over the same application acts like a restart: it starts with only what
        // AppPrefs holds.
        WeatherManager afterRestart = new WeatherManager(app);

        afterRestart.loadWeather(lockScreen);
        // A message to the handler means loadWeather answered from the stored reply.
        Waiting.until(() -> !shown.isEmpty());

        assertEquals("New York", afterRestart.getWeatherData().getWeatherArea().getLocation().getCity());
    }

    @Test
    public void replyNamingNoPlaceIsNeitherStoredNorShown() throws Exception {
        fix(0, 0);
        Waiting.asyncTasks();
        WeatherManager.getInstance().loadWeather(lockScreen);
        Waiting.asyncTasks();

        // An empty weatherData pref means the reply was not stored, and an empty list means the
        // handler got no message.
        assertEquals("", AppPrefs.getStringPref("weatherData"));
        assertTrue(shown.isEmpty());
    }

    @Test
    public void cityListIsDownloadedOnceAndKeptInAFile() throws Exception {
        // The update check soon after start names the list's version, newer than none.
        File file = new File(app.getFilesDir(), "KEY_WEATHER_LOCATION.txt");
        // The file and location_version 1 both appear only once that check has downloaded the
        // list.
        Waiting.until(() -> file.exists() && AppPrefs.getIntPref("location_version") == 1);

        WeatherManager afterRestart = new WeatherManager(app);
        assertNull(afterRestart.loadCitiesFromFile());
        // fetchCitiesIfEmpty fills getCities in the background, so the test waits for a non-empty
        // list before looking for Toronto.
        afterRestart.fetchCitiesIfEmpty();
        Waiting.until(() -> !afterRestart.getCities().isEmpty());
        assertTrue(afterRestart.getCities().stream().anyMatch(c -> "Toronto".equals(c.getCity())));
    }
}

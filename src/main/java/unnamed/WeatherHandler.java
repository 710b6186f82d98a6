/*
 * Refreshes the lock screen weather views when message 1 arrives. It pulls the latest WeatherData
 * from the WeatherManager singleton into TopView. If an observation and a location exist, it fills
 * the current conditions: icon, temperature, unit labels, condition, city and an optional slide
 * hint. If a simple forecast exists, it fills today's low, high, humidity and wind plus three more
 * days, ending with playEntrance. The two parts are checked separately, so either can succeed
 * alone, and any Exception or OutOfMemoryError stops the update where it occurred and is logged.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.model.WeatherDataForecast.Simpleforecast.Forecastday;

import java.util.Calendar;

/**
 * All the state it reads and writes sits on TopView and is reached through TopView's static
 * accessors; the handler keeps only the reference.
 */
public class WeatherHandler extends Handler {

    final TopView topView;

    public WeatherHandler(TopView topView) {
        // The no-argument Handler constructor binds to the looper of the constructing thread, so
        // messages are handled on that thread, which must have a looper.
        super();
        this.topView = topView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // Only what == 1 does anything; other message codes are ignored.
            switch (msg.what) {
                case 1:
                    WeatherData weatherData = WeatherManager.getInstance()
                                                            .getWeatherData();
                    // A null result leaves TopView's area, forecast and current data as they were,
                    // so the code below redraws from the earlier data, if any.
                    if (weatherData != null) {
                        TopView.setWeatherArea(topView, weatherData.getWeatherArea());
                        TopView.setWeatherForecast(topView, weatherData.getWeatherDataForecast());
                        TopView.setWeatherCurrent(topView, weatherData.getWeatherDataCurrent());
                    }
                    // Only a stored value of exactly F picks Fahrenheit; with nothing stored, the
                    // default C applies.
                    boolean useFahrenheit = AppPrefs.getStringPrefOr("weather_temperature_unit",
                                                                     "C").equals("F");
                    // Current conditions need both an observation and a location. If any of the
                    // four checks fails, a Failed status event is sent and the current views keep
                    // their old content, but the forecast section below still runs.
                    if (TopView.getWeatherCurrent(topView) == null
                            || TopView.getWeatherCurrent(topView)
                                      .getCurrent_observation() == null
                            || TopView.getWeatherArea(topView) == null || TopView.getWeatherArea(topView)
                                                                                 .getLocation() == null) {
                        Analytics.sendEvent("lock_feed", "weather_data_status", "Failed", null);
                    } else {
                        // Icon code
                        boolean night = false;
                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        // Hours 0 through 6 and 19 through 23 count as night by the device clock,
                        // so 18:59 is day and 19:00 is night.
                        if (hour < 7 || hour >= 19) {
                            night = true;
                        }
                        // At night the observation's icon code gets an nt_ prefix before it is
                        // stored, so applyWeatherIconTo receives the prefixed code.
                        TopView.setWeatherIconCode(topView,
                                                   (night ? "nt_" : "") + TopView.getWeatherCurrent(topView)
                                                                                 .getCurrent_observation()
                                                                                 .getIcon());
                        TopView.applyWeatherIconTo(topView,
                                                   TopView.getWeatherIcon(topView),
                                                   TopView.getWeatherIconCode(topView));

                        // Temperature and unit
                        TopView.getWeatherText(topView)
                               .setText(useFahrenheit ? TopView.getWeatherCurrent(topView)
                                                               .getCurrent_observation()
                                                               .getTemp_f()
                                                      : TopView.getWeatherCurrent(topView)
                                                               .getCurrent_observation()
                                                               .getTemp_c());
                        // One unit string resource goes to all nine unit labels, the current one
                        // plus low and high for today and the next three days, so they all match
                        // the temperature just set.
                        ScreenUtils.setTextRes(useFahrenheit ? R.string.txt_weather_unit_f
                                                                : R.string.txt_weather_unit,
                                                  new TextView[] { TopView.getWeatherUnitText(topView),
                                                                   TopView.getLowestTempUnitText(topView),
                                                                   TopView.getHighestTempUnitText(topView),
                                                                   TopView.getLowestTempOneUnitText(topView),
                                                                   TopView.getHighestTempOneUnitText(topView),
                                                                   TopView.getLowestTempTwoUnitText(topView),
                                                                   TopView.getHighestTempTwoUnitText(topView),
                                                                   TopView.getLowestTempThreeUnitText(topView),
                                                                   TopView.getHighestTempThreeUnitText(topView) });

                        // City & condition
                        TopView.applyConditionLabelTo(topView,
                                                      TopView.getWeatherTypeText(topView),
                                                      TopView.getWeatherCurrent(topView)
                                                             .getCurrent_observation()
                                                             .getIcon());
                        // City one copies the text that applyConditionLabelTo has just put on the
                        // weather type view, so this line must stay after that call.
                        TopView.getCityOneText(topView)
                               .setText(TopView.getWeatherTypeText(topView)
                                               .getText());
                        // City two shows the city name from the area's location, which was checked
                        // for null above.
                        TopView.getCityTwoText(topView)
                               .setText(TopView.getWeatherArea(topView)
                                               .getLocation()
                                               .getCity());
                        // The weather panel and the city one panel become visible only on this
                        // success path; nothing here hides them again after a later failure.
                        TopView.getWeatherPanel(topView)
                               .setVisibility(View.VISIBLE);
                        TopView.getCityOnePanel(topView)
                               .setVisibility(View.VISIBLE);

                        View slideHint;
                        // The hint starts only if its view exists and
                        // AppPrefs.incrementIntPrefUpTo, called with 1 and 3, returns true.
                        // Because of the short-circuit, the counter is not touched when the view
                        // is missing.
                        if ((slideHint = topView.findViewById(R.id.layout_slide_hint_left_weather)) != null
                                && AppPrefs.incrementIntPrefUpTo("guide.show_weather_slide_hint",
                                                                 1,
                                                                 3)) {
                            // The fade handle is stored in topView.slideHintAnimator. It is
                            // started with false and -1, where the slide listeners pass true and
                            // 2.
                            topView.slideHintAnimator = AnimationUtils2.startRepeatingFade(slideHint,
                                                                                           false,
                                                                                           -1);
                        }

                    }
                    // Runs whether or not the current-conditions check passed, so a forecast can
                    // appear beside an old or empty current section.
                    if (TopView.getWeatherForecast(topView) != null
                            && TopView.getWeatherForecast(topView)
                                      .getSimpleforecast() != null) {
                        // Successful
                        TopView.getWeatherClickPanel(topView)
                               .setVisibility(View.VISIBLE);
                        // Marks the weather panel as shown once the click panel is visible, before
                        // any forecast field is read.
                        TopView.setWeatherPanelShown(topView, true);

                        // Forecast for today and the next three days
                        Forecastday forecastToday = TopView.getWeatherForecast(topView)
                                                           .getSimpleforecast()
                                                           .getForecastday()
                                                           .get(0);
                        // Indexes 0 to 3 are read, so the forecast list must hold at least four
                        // days. A shorter list throws IndexOutOfBoundsException, which is caught
                        // below; the forecast texts stay unchanged while the click panel stays
                        // visible.
                        Forecastday forecastDay1 = TopView.getWeatherForecast(topView)
                                                          .getSimpleforecast()
                                                          .getForecastday()
                                                          .get(1);
                        Forecastday forecastDay2 = TopView.getWeatherForecast(topView)
                                                          .getSimpleforecast()
                                                          .getForecastday()
                                                          .get(2);
                        Forecastday forecastDay3 = TopView.getWeatherForecast(topView)
                                                          .getSimpleforecast()
                                                          .getForecastday()
                                                          .get(3);

                        // Low/High Temperature
                        TopView.getLowestTempText(topView)
                               .setText(useFahrenheit ? forecastToday.getLow()
                                                                     .getFahrenheit()
                                                      : forecastToday.getLow()
                                                                     .getCelsius());
                        // Each low and high text picks Fahrenheit or Celsius from the same
                        // useFahrenheit flag as the current temperature, matching the unit labels
                        // whenever those were set above.
                        TopView.getHighestTempText(topView)
                               .setText(useFahrenheit ? forecastToday.getHigh()
                                                                     .getFahrenheit()
                                                      : forecastToday.getHigh()
                                                                     .getCelsius());
                        TopView.getLowestTempOneText(topView)
                               .setText(useFahrenheit ? forecastDay1.getLow()
                                                                    .getFahrenheit()
                                                      : forecastDay1.getLow()
                                                                    .getCelsius());
                        TopView.getHighestTempOneText(topView)
                               .setText(useFahrenheit ? forecastDay1.getHigh()
                                                                    .getFahrenheit()
                                                      : forecastDay1.getHigh()
                                                                    .getCelsius());
                        TopView.getLowestTempTwoText(topView)
                               .setText(useFahrenheit ? forecastDay2.getLow()
                                                                    .getFahrenheit()
                                                      : forecastDay2.getLow()
                                                                    .getCelsius());
                        TopView.getHighestTempTwoText(topView)
                               .setText(useFahrenheit ? forecastDay2.getHigh()
                                                                    .getFahrenheit()
                                                      : forecastDay2.getHigh()
                                                                    .getCelsius());
                        TopView.getLowestTempThreeText(topView)
                               .setText(useFahrenheit ? forecastDay3.getLow()
                                                                    .getFahrenheit()
                                                      : forecastDay3.getLow()
                                                                    .getCelsius());
                        TopView.getHighestTempThreeText(topView)
                               .setText(useFahrenheit ? forecastDay3.getHigh()
                                                                    .getFahrenheit()
                                                      : forecastDay3.getHigh()
                                                                    .getCelsius());

                        // Basic
                        TopView.getHumidityText(topView)
                               .setText(forecastToday.getAvehumidity());
                        // Wind speed is always the mph value, whatever the temperature unit
                        // preference.
                        TopView.getWindspeedText(topView)
                               .setText(forecastToday.getAvewind()
                                                     .getMph());
                        // Weekday labels are set only for days one to three, from each day's short
                        // weekday name; forecastToday supplies no label.
                        TopView.applyDayLabelTo(topView,
                                                TopView.getDayOneText(topView),
                                                forecastDay1.getDate()
                                                            .getWeekday_short());
                        TopView.applyDayLabelTo(topView,
                                                TopView.getDayTwoText(topView),
                                                forecastDay2.getDate()
                                                            .getWeekday_short());
                        TopView.applyDayLabelTo(topView,
                                                TopView.getDayThreeText(topView),
                                                forecastDay3.getDate()
                                                            .getWeekday_short());

                        // Icon
                        TopView.setDayOneIconCode(topView, forecastDay1.getIcon());
                        // Forecast icon codes are stored as given, with no night prefix, unlike
                        // the current-conditions icon.
                        TopView.setDayTwoIconCode(topView, forecastDay2.getIcon());
                        TopView.setDayThreeIconCode(topView, forecastDay3.getIcon());
                        // Icons are applied only after all three codes are stored, and are read
                        // back through TopView's getters.
                        TopView.applyWeatherIconTo(topView,
                                                   TopView.getDayOneIcon(topView),
                                                   TopView.getDayOneIconCode(topView));
                        TopView.applyWeatherIconTo(topView,
                                                   TopView.getDayTwoIcon(topView),
                                                   TopView.getDayTwoIconCode(topView));
                        TopView.applyWeatherIconTo(topView,
                                                   TopView.getDayThreeIcon(topView),
                                                   TopView.getDayThreeIconCode(topView));

                        // playEntrance runs only when forecast data exists and only after every
                        // forecast view has been filled; a failure in current conditions does not
                        // stop it.
                        TopView.playEntrance(topView);
                    }
                    break;
            }

        } catch (Exception e) {
            // On an Exception, such as a null getter result, the update stops at the failing step,
            // and views already filled keep their new values.
            TopView.LOG.warn("Weather", e);
        } catch (OutOfMemoryError error) {
            // OutOfMemoryError is caught and logged the same way, so it does not propagate out of
            // handleMessage.
            TopView.LOG.warn("Weather", error);
        }
    }

}

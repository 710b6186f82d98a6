/*
 * Holds the three parts of a weather result side by side. Each part is set through its own setter
 * and stays null until set; the class does no parsing or checking of its own.
 */
package com.rendalia.lockscreen.model;

/** The weather shown on the lock screen: place, current conditions and forecast. */
public class WeatherData {
    /**
     * Place, current conditions and forecast are independent, so any one of them can be present
     * without the others.
     */
    private WeatherArea weatherArea;
    private WeatherDataCurrent weatherDataCurrent;
    private WeatherDataForecast weatherDataForecast;

    public WeatherArea getWeatherArea() {
        return weatherArea;
    }

    public void setWeatherArea(WeatherArea weatherArea) {
        this.weatherArea = weatherArea;
    }

    public WeatherDataCurrent getWeatherDataCurrent() {
        return weatherDataCurrent;
    }

    public void setWeatherDataCurrent(WeatherDataCurrent weatherDataCurrent) {
        this.weatherDataCurrent = weatherDataCurrent;
    }

    public WeatherDataForecast getWeatherDataForecast() {
        return weatherDataForecast;
    }

    public void setWeatherDataForecast(WeatherDataForecast weatherDataForecast) {
        this.weatherDataForecast = weatherDataForecast;
    }
}

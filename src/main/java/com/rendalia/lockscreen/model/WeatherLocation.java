/*
 * Holds a list of cities; CitySettingActivity also stores the picked-city history in this same
 * JSON shape in the weather_city_history pref.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;

/** The city list reply: {"data": [city, ...]}. */
public class WeatherLocation implements Unobfuscatable {
    private List<WeatherCity> data;

    public List<WeatherCity> getData() {
        return data;
    }

    public void setData(List<WeatherCity> data) {
        this.data = data;
    }
}

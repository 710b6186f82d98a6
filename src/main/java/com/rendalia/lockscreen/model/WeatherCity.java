package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

/** A city of the weather service's list, and the place a weather reply is for. */
public class WeatherCity implements Unobfuscatable {
    private String city;
    private String state;
    private String country;
    private String country_name;
    private String country_iso3166;

    public WeatherCity() {
    }

    /**
     * A row of the city list that stands for no place of the list, e.g. "auto location": the name
     * only, with empty place fields.
     */
    public WeatherCity(String city) {
        this.city = city;
        this.state = "";
        this.country = "";
        this.country_name = "";
        this.country_iso3166 = "";
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getCountry_iso3166() {
        return country_iso3166;
    }
}

package com.rendalia.lockscreen.model;

/** Where the weather is for. */
public class WeatherArea {
    private Location location;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /** The reply's "location" object: the same fields as a city of the list. */
    public static class Location extends WeatherCity {
    }
}

/*
 * Wraps one current observation. The nested class has getters only, so its icon and temperatures
 * are filled without setters, and the temperatures are kept as text in both Celsius and
 * Fahrenheit.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

/** The current weather. */
public class WeatherDataCurrent {
    /**
     * Null until setCurrent_observation is called.
     */
    private CurrentObservation current_observation;

    public CurrentObservation getCurrent_observation() {
        return current_observation;
    }

    public void setCurrent_observation(CurrentObservation current_observation) {
        this.current_observation = current_observation;
    }

    /** The reply's "curr_day" object. */
    public static class CurrentObservation implements Unobfuscatable {
        private String icon;
        /**
         * Celsius and Fahrenheit are kept side by side as strings; nothing here converts between
         * them.
         */
        private String temp_c;
        private String temp_f;

        public String getIcon() {
            return icon;
        }

        public String getTemp_c() {
            return temp_c;
        }

        public String getTemp_f() {
            return temp_f;
        }
    }
}

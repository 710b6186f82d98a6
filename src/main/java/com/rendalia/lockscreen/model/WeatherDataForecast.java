/*
 * A forecast as plain nested classes with getters only, filled without setters. Simpleforecast
 * holds a list of Forecastday entries, and each entry has a date, a high and a low temperature,
 * humidity, wind and an icon. All values stay as strings and nothing is converted or checked.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;

/** The forecast, one entry a day from today. */
public class WeatherDataForecast {
    private Simpleforecast simpleforecast;

    public Simpleforecast getSimpleforecast() {
        return simpleforecast;
    }

    public void setSimpleforecast(Simpleforecast simpleforecast) {
        this.simpleforecast = simpleforecast;
    }

    /** The reply's "forecast" object. */
    public static class Simpleforecast implements Unobfuscatable {
        /**
         * Kept in the order received; it is null when absent, not an empty list.
         */
        private List<Forecastday> forecastday;

        public List<Forecastday> getForecastday() {
            return forecastday;
        }

        public static class Forecastday implements Unobfuscatable {
            /**
             * Only the short weekday name is kept for each day.
             */
            private Date date;
            private Temperature high;
            private Temperature low;
            /**
             * Humidity is a string, so it needs parsing before any arithmetic.
             */
            private String avehumidity;
            private Wind avewind;
            private String icon;

            public Date getDate() {
                return date;
            }

            public Temperature getHigh() {
                return high;
            }

            public Temperature getLow() {
                return low;
            }

            public String getAvehumidity() {
                return avehumidity;
            }

            public Wind getAvewind() {
                return avewind;
            }

            public String getIcon() {
                return icon;
            }
        }

        public static class Date implements Unobfuscatable {
            private String weekday_short;

            public String getWeekday_short() {
                return weekday_short;
            }
        }

        /**
         * Used for both the high and the low; each carries both units as text.
         */
        public static class Temperature implements Unobfuscatable {
            private String celsius;
            private String fahrenheit;

            public String getCelsius() {
                return celsius;
            }

            public String getFahrenheit() {
                return fahrenheit;
            }
        }

        public static class Wind implements Unobfuscatable {
            /**
             * Wind is kept in miles per hour only.
             */
            private String mph;

            public String getMph() {
                return mph;
            }
        }
    }
}

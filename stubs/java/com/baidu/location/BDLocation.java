// A plain stand-in for the unserved library com.baidu.location, written from this project's calls.
package com.baidu.location;

/** A location fix. city and cityCode stay null, since this stand-in does no geocoding. */
public class BDLocation {

    private double latitude;
    private double longitude;
    private double altitude;
    private long time;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    /** Fix time in milliseconds since the epoch. */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

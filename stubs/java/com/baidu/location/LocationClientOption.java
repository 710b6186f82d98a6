// A plain stand-in for the unserved library com.baidu.location, written from this project's calls.
package com.baidu.location;

/** Request settings; the stand-in client stores them but does not act on them. */
public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    private LocationMode locationMode = LocationMode.Battery_Saving;
    private int scanSpan;
    private boolean needAddress;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /** Interval between updates in milliseconds. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}

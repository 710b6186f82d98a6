// A plain stand-in for the unserved library com.baidu.location, written from this project's calls.
package com.baidu.location;

/** Request settings; the stand-in client does not act on them, so none is kept. */
public class LocationClientOption {

    public enum LocationMode {
        Battery_Saving
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    /** Interval between updates in milliseconds. */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}

/*
 * Handles a location fix: logs its coordinates, converts it to LocationInfo, stores it as the last
 * location and hands it to LocationMgr.dispatchLocation. It then stops locating after that fix.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.location.LocationMgr.LocationInfo;

public class LocationReceiver implements BDLocationListener {

    final LocationMgr locationMgr;

    public LocationReceiver(LocationMgr locationMgr) {
        this.locationMgr = locationMgr;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        LogUtil.info("LocationMgr", "onReceiveLocation(" + location.getLatitude() + ", " + location.getLongitude() + ")");

        LocationInfo locationInfo = LocationMgr.toLocationInfo(location);
        locationMgr.saveLastLocation(locationInfo);
        LocationMgr.dispatchLocation(locationMgr, locationInfo);
        locationMgr.stopLocating();
    }
}

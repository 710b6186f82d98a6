/*
 * Callback that receives a resolved location as a LocationInfo.
 */
package unnamed;

import com.rendalia.lockscreen.location.LocationMgr.LocationInfo;

public interface LocationInfoCallback {
    public void onLocationInfo(LocationInfo info);
}

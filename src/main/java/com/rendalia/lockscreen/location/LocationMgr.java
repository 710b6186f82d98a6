/*
 * Supplies device location through a Baidu LocationClient and a list of callbacks. The first
 * startLocating creates and starts the client in battery-saving mode with address lookup and a
 * two-hour scan span. Fixes go to a LocationReceiver built with this manager, and dispatchLocation
 * passes a fix on to every registered callback. The last fix can be saved as JSON in AppPrefs.
 * refreshLocation replays a saved fix to the callbacks, or restarts the client when none or an odd
 * one is stored.
 */
package com.rendalia.lockscreen.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.rendalia.lockscreen.MainApp;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPrefs;
import unnamed.CommonUtils;
import unnamed.JsonUtils;
import unnamed.LocationInfoCallback;
import unnamed.LocationReceiver;
import unnamed.LogUtil;

public class LocationMgr {

  LocationClient locationClient = null;
  /**
   * Created in a field initializer with this, so the receiver holds the manager from construction
   * on.
   */
  final BDLocationListener locationListener = new LocationReceiver(this);
  private final Context context;
  
  /**
   * Callbacks run in registration order. addListener skips duplicates, and nothing here removes
   * one.
   */
  final List<LocationInfoCallback> listeners = new ArrayList<LocationInfoCallback>();
  
  public LocationMgr(Context ctx) {
    this.context = ctx;
  }

  private LocationClient getLocationClient() {
    if (null == locationClient) {
      locationClient = new LocationClient(context);
      locationClient.setDebug(true);
      locationClient.registerLocationListener(locationListener);
      LocationClientOption option = new LocationClientOption();
      option.setLocationMode(LocationMode.Battery_Saving);
      // 2 * 60 * 60 * 1000 = 7,200,000 ms, so periodic fixes come two hours apart.
      option.setScanSpan(2 * 60 * 60 * 1000);
      option.setIsNeedAddress(true);
      locationClient.setLocOption(option);
      // The client starts as soon as it is created, so the first getLocationClient call already
      // begins locating.
      locationClient.start();
    }
    return locationClient;
  }
  
  public static LocationInfo toLocationInfo(BDLocation bdLocation) {
    LocationInfo info = new LocationInfo();
    info.latitude = bdLocation.getLatitude();
    info.longitude = bdLocation.getLongitude();
    info.altitude = bdLocation.getAltitude();
    info.city = bdLocation.getCity();
    info.cityCode = bdLocation.getCityCode();
    return info;
  }
  
  public static LocationMgr getInstance() {
    return MainApp.getInstance().getLocationMgr();
  }
  
  /**
   * Static entry point that lets code outside this class reach the private notifyListeners.
   */
  public static void dispatchLocation(LocationMgr locMgr, final LocationInfo info) {
    locMgr.notifyListeners(info);
  }
  
  private void notifyListeners(LocationInfo info) {
    for (LocationInfoCallback callback : listeners) {
      callback.onLocationInfo(info);
    }
  }

  public LocationInfo getLastLocation() {
    LocationInfo info = null;
    // Returns null when nothing was saved or the stored JSON cannot be parsed. Parse failures,
    // including StackOverflowError, are logged instead of thrown.
    if (AppPrefs.hasPref("notification.last_location")) {
      try {
        info = JsonUtils.fromJson2(AppPrefs.getStringPref("notification.last_location"), LocationInfo.class);
      } catch (Exception e) {
        LogUtil.error("LocationMgr.getLastLocation", CommonUtils.getExceptionMessage(e));
        info = null;
      } catch (StackOverflowError soe) {
        LogUtil.error("LocationMgr.StackOverflowError", CommonUtils.getExceptionMessage(soe));
        info = null;
      }
    }
    return info;
  }
  
  public void startLocating() {
    LogUtil.info("LocationMgr", "init");
    // The first call creates and starts the client, and every call then requests a fix.
    getLocationClient().requestLocation();
  }

  public void addListener(LocationInfoCallback cb) {
    if (!listeners.contains(cb)) {
      listeners.add(cb);
    }
  }
  
  public void saveLastLocation(final LocationInfo info) {
    // Overwrites any earlier fix under the same key that getLastLocation reads.
    AppPrefs.putStringPref("notification.last_location", JsonUtils.toJson2(info));
  }
  
  public LocationInfo getLastLocationOrEmpty() {
    // Never returns null; with nothing stored, the caller gets a LocationInfo with zero
    // coordinates and null city fields.
    LocationInfo info = getLastLocation();
    if (info == null) {
      info = new LocationInfo();
    }
    return info;
  }
  
  public void stopLocating() {
    // Does nothing before startLocating has created the client.
    if (null != locationClient && locationClient.isStarted()) {
      locationClient.stop();
    }
  }

  public void refreshLocation() {
    LocationInfo info = getLastLocation();
    if (info != null) {
      // a latitude printed in exponent form is treated as invalid
      boolean infoValid = !(String.valueOf(info.latitude).indexOf("E") != -1);
      if (infoValid) {
        notifyListeners(info);
      } else {
        // An invalid stored fix restarts an existing client to get a fresh one. Before any client
        // exists, nothing happens.
        if (null != locationClient) {
          locationClient.stop();
          locationClient.start();
        }
      }
    } else {
      // With nothing stored, only an existing but stopped client is started again.
      if (null != locationClient && !locationClient.isStarted()) {
        locationClient.start();
      }    
    }
  }

  /** One location fix, kept as JSON in the prefs. */
  public static class LocationInfo {
    public double latitude;
    public double longitude;
    public double altitude;
    public String city;
    public String cityCode;
  }
}

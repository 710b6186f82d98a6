// A plain stand-in for the unserved library com.baidu.location, written from this project's calls.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the listeners; the option is not acted on. start() and requestLocation() post one delivery to the main
 * thread: if the client is still started then, each listener gets the newest last known location
 * from Android's LocationManager over the enabled providers. Nothing is delivered when there is
 * no such location or the location permission is missing. There are no periodic updates.
 */
public class LocationClient {

    private static final String TAG = "LocationClient";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final Runnable deliverTask = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };
    private boolean started;
    private boolean debug;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        scheduleDelivery();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(deliverTask);
    }

    public boolean isStarted() {
        return started;
    }

    /** Does nothing unless started. */
    public void requestLocation() {
        if (started) {
            scheduleDelivery();
        }
    }

    private void scheduleDelivery() {
        handler.removeCallbacks(deliverTask);
        handler.post(deliverTask);
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = lastKnownLocation();
        if (debug) {
            Log.d(TAG, "deliver " + (location == null ? "nothing" : location.getLatitude() + ", " + location.getLongitude()));
        }
        if (location == null) {
            return;
        }
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location candidate = manager.getLastKnownLocation(provider);
                if (candidate != null && (best == null || candidate.getTime() > best.getTime())) {
                    best = candidate;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission for, or no longer any, such provider
            }
        }
        if (best == null) {
            return null;
        }
        BDLocation location = new BDLocation();
        location.setLatitude(best.getLatitude());
        location.setLongitude(best.getLongitude());
        location.setAltitude(best.getAltitude());
        location.setTime(best.getTime());
        return location;
    }
}

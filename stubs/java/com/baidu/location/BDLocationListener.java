// A plain stand-in for the unserved library com.baidu.location, written from this project's calls.
package com.baidu.location;

/** Receives the locations a LocationClient delivers, on the main thread. */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

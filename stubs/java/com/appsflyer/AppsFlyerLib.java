// A plain stand-in for the unserved library com.appsflyer, written from this project's calls.
package com.appsflyer;

import android.content.Context;

/** Event tracking that sends nothing. */
public final class AppsFlyerLib {

    private AppsFlyerLib() {
    }

    public static void sendTrackingWithEvent(Context context, String eventName, String eventValue) {
        // nothing is sent
    }
}

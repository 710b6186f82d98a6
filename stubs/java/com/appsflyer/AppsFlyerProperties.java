// A plain stand-in for the unserved library com.appsflyer, written from this project's calls.
package com.appsflyer;

import android.content.Context;

/** Tracking properties; no install referrer is ever known. */
public final class AppsFlyerProperties {

    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    private AppsFlyerProperties() {
    }

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public String getReferrer(Context context) {
        return null;
    }
}

// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

/** AdListener plus the display callbacks of a full-screen ad; with this stand-in only onError is called. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}

// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

/** An ad that can be loaded and released. */
public interface Ad {

    void loadAd();

    void destroy();
}

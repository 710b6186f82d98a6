// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

/** Holds the template sizes for native ad views; this stand-in renders nothing. */
public final class NativeAdView {

    public enum Type {
        HEIGHT_400
    }

    private NativeAdView() {
    }
}

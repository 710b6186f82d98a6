// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

/** Colours for a rendered native ad template. */
public class NativeAdViewAttributes {

    private int backgroundColor;
    private int titleTextColor;

    public NativeAdViewAttributes setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public NativeAdViewAttributes setTitleTextColor(int color) {
        titleTextColor = color;
        return this;
    }

    public int getTitleTextColor() {
        return titleTextColor;
    }
}

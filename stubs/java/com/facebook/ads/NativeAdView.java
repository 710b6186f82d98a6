// A plain stand-in for the unserved library com.facebook.ads, written from this project's calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Renders a loaded native ad into a template view of a fixed height. This stand-in never has a
 * loaded ad; render() gives a plain view with the ad's text (none) in the given colours.
 */
public final class NativeAdView {

    public enum Type {
        HEIGHT_400(400);

        private final int height;

        Type(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type, NativeAdViewAttributes attributes) {
        TextView view = new TextView(context);
        view.setText(nativeAd.a_12());
        view.setMinHeight((int) (type.getHeight() * context.getResources().getDisplayMetrics().density));
        if (attributes != null) {
            view.setBackgroundColor(attributes.getBackgroundColor());
            view.setTextColor(attributes.getTitleTextColor());
        }
        nativeAd.a(view);
        return view;
    }
}

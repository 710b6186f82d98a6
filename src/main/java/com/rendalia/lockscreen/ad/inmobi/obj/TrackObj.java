/*
 * Serializable bean holding the tracking script texts for one ad, one each for click and
 * impression, plus a contextCode string. InmobiNativeAd runs on_click in its web view when the ad
 * is clicked.
 */
package com.rendalia.lockscreen.ad.inmobi.obj;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

public class TrackObj   implements Unobfuscatable,Serializable {
    /**
     * Must be plain script text without a scheme, because the caller prepends "javascript:" before
     * loading it.
     */
    private String on_click;
    private String on_impression;
    private String contextCode;

    public String getOn_click() {
        return on_click;
    }

    public void setOn_click(String on_click) {
        this.on_click = on_click;
    }

    public String getOn_impression() {
        return on_impression;
    }

    public void setOn_impression(String on_impression) {
        this.on_impression = on_impression;
    }

    public String getContextCode() {
        return contextCode;
    }

    public void setContextCode(String contextCode) {
        this.contextCode = contextCode;
    }

    @Override
    public String toString() {
        return "TrackObj{" +
                "on_click='" + on_click + '\'' +
                ", on_impression='" + on_impression + '\'' +
                ", contextCode='" + contextCode + '\'' +
                '}';
    }
}

/*
 * Serializable bean for one native ad: click URL, description, title, cta, icon and a tracking
 * object. InmobiNativeAd reads the title and icon for display, and the click URL and tracking
 * script when the ad is clicked.
 */
package com.rendalia.lockscreen.ad.inmobi.obj;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

public class InmobiAdObj  implements Unobfuscatable,Serializable {


    private String clkurl;
    private String description;
    private String title;
    private String cta;
    private String icon;

    /**
     * May be null; InmobiNativeAd checks it before running the click script and still opens the
     * click URL when it is absent.
     */
    private TrackObj tracking_js;

    public InmobiAdObj() {
    }

    public String getClkurl() {
        return clkurl;
    }

    public void setClkurl(String clkurl) {
        this.clkurl = clkurl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCta() {
        return cta;
    }

    public void setCta(String cta) {
        this.cta = cta;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public TrackObj getTracking_js() {
        return tracking_js;
    }

    public void setTracking_js(TrackObj tracking_js) {
        this.tracking_js = tracking_js;
    }

    /**
     * The description and cta fields are left out of this text.
     */
    @Override
    public String toString() {
        return "InmobiAdObj{" +
                "clkurl='" + clkurl + '\'' +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", tracking_js=" + tracking_js +
                '}';
    }
}

/*
 * Holds two switches, both true by default, that say whether the APX and AdMob sources may be used
 * for one ad placement; AdvertisementsMgr.getAdSupport creates and fills it.
 */
package com.rendalia.lockscreen.manager;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class AdSupport implements Unobfuscatable {
    final AdvertisementsMgr outer;

    boolean apxSupport = true;
    boolean admobSupport = true;

    public AdSupport(AdvertisementsMgr outer) {

        this.outer = outer;
    }

    public boolean isAdmobSupport() {
        return admobSupport;
    }

    public void setAdmobSupport(boolean admobSupport) {
        this.admobSupport = admobSupport;
    }

    public boolean isApxSupport() {
        return apxSupport;
    }

    public void setApxSupport(boolean apxSupport) {
        this.apxSupport = apxSupport;
    }
}

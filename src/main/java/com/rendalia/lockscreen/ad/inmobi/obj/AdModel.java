/*
 * Serializable bean pairing an advname string with a list of ads of type T; it has no logic, and
 * both fields are null until set.
 */
package com.rendalia.lockscreen.ad.inmobi.obj;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;
import java.util.ArrayList;

public class AdModel<T> implements Unobfuscatable, Serializable {
    private String advname;
    private ArrayList<T> ads;

    public AdModel() {
    }

    public ArrayList<T> getAds() {
        return ads;
    }

    public void setAds(ArrayList<T> ads) {
        this.ads = ads;
    }

    public String getAdvname() {
        return advname;
    }

    public void setAdvname(String advname) {
        this.advname = advname;
    }

}

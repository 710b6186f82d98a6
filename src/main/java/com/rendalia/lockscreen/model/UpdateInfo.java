/*
 * Fields are named exactly as the JSON keys, because Gson maps values by field name, and nested
 * classes hold the language texts, the per-position ad settings and the ad source settings. A key
 * missing from the JSON leaves its field at the Java default: null, false or 0.
 * findCurrentLanguageInfo picks the language entry that matches the app's current language.
 */
package com.rendalia.lockscreen.model;

import android.content.Context;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;

import unnamed.CommonUtils;

/**
 * Gson target for update.json: the newest version and how to offer it, the ad policy per
 * position, the ad sources, and the version of the weather city list.
 */
public class UpdateInfo implements Unobfuscatable {
    public String version;
    public boolean from;
    public boolean forceupdate;
    public String downloadurl;
    public int strategy;
    public int regonversion;
    public String inmobiNativeUrl;
    public List<LanguageInfo> languages;

    /**
     * Each ad position is null when its key is absent from the JSON.
     */
    public AdPosition ad_navigation;
    public AdPosition ad_settings;
    public AdPosition ad_lock_left;
    public AdPosition ad_lock_right;
    public AdPosition ad_feeds431;
    public AdPosition ad_fullscreen;
    public AdPosition ad_notification_util;
    public AdPosition ad_after_clean;
    public AdPosition ad_weather431;
    public AdInfo adInfo;

    /** The texts for the app's current language (CommonUtils.getLanguageShortCode), or null. */
    public static LanguageInfo findCurrentLanguageInfo(Context context, UpdateInfo info) {
        // Returns null when there is no info or no languages list.
        if (info == null || info.languages == null) {
            return null;
        }
        String lang = CommonUtils.getLanguageShortCode(context);
        for (LanguageInfo languageInfo : info.languages) {
            // Case-insensitive, so "EN" matches "en"; the first matching entry wins, and an entry
            // whose lang is null never matches.
            if (lang.equalsIgnoreCase(languageInfo.lang)) {
                return languageInfo;
            }
        }
        return null;
    }

    public static class LanguageInfo implements Unobfuscatable {
        public String lang;
        public String title;
        public String content;
        public String cancel;
        public String confirm;
    }

    public static class AdPosition implements Unobfuscatable {
        public boolean open_status;
        public int adfrequency;
        public int adinterval;
        public int delayTime;
        public List<AdItem> ads;
    }

    public static class AdItem implements Unobfuscatable {
        public String adId;
        public String type;
        public int weight;
    }

    public static class AdInfo implements Unobfuscatable {
        public boolean adOpenStatus;
        public AdSourceInfo adSourceApx;
        public AdSourceInfo adSourceAdMob;
    }

    public static class AdSourceInfo implements Unobfuscatable {
        public int pullFrequency;
        public boolean adSourceOpenState;
        public int adSourcePriority;
        public boolean advertisingLeftOpenStatus;
        public boolean advertisingNavigationOpenStatus;
        public boolean advertisingSettingOpenStatus;
    }
}

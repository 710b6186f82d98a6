/*
 * Keeps user settings and device facts as "1"/"0" string flags and other strings in one shared
 * instance, saved as JSON in preferences under the UserInfo key. shared() builds that instance
 * once, from the stored JSON, with double-checked locking. It falls back to a fresh object when
 * nothing is stored, parsing gives null, or reading throws. Most setters act only on a real
 * change: they may report the value through ReportHelper.bindAccount, then re-save the whole
 * object. update() refreshes most fields from live sources and saves once at the end.
 */
package com.rendalia.lockscreen.model;

import android.content.Context;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.util.TelephonyHelper;
import com.rendalia.lockscreen.util.Unobfuscatable;

import java.util.List;
import java.util.Locale;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.DataCenter;
import unnamed.JsonUtils;
import unnamed.LockModeHelper;
import unnamed.NotificationManager2;
import unnamed.ReportHelper;
import unnamed.StringUtils;
import unnamed.WallPaperHelper2;

/**
 * Instances are written and read whole by JsonUtils, so every field here is part of the stored
 * JSON.
 */
public class UserStatInfo implements Unobfuscatable
{
    /**
     * Cached value that getApp_version() replaces on every call; the setter's value lasts only
     * until the next read.
     */
    private String app_version;
    private String contact_sign;
    private String img_id = "";
    private String email;
    private String fb;
    private String tw_switch = "1";
    private String fb_switch = "1";
    private String notfi_switch = "1";
    private String notfi_lighten_up = "0";
    private String notfi_clear_all_unlock = "1";
    private String notfi_reply_no_pass = "1";
    private String notfi_recall_no_pass = "1";
    private String email_switch = "1";
    private String is_clean = "1";
    /**
     * update() sets this to "0", "1" or "2" from the lock mode; the setter accepts any string.
     */
    private String is_security = "0";
    private String security = "0";
    private String is_sys_security = "0";
    private String phone_sign;
    private String sms_sign;
    private String notfi_sign;
    /**
     * The "EN" default is replaced by getLang() with the current locale language on each read.
     */
    private String lang = "EN";
    private String is_rating = "0";
    private String twitter;
    private String lock_apps;
    private String notfi_apps;

    private String wp_auto_up = "0";
    private String wp_dynamic_effect = "0";
    private String wp_download_wifi = "0";
    private String wp_shake = "0";

    /**
     * These fields start as empty strings, not flags, and stay empty until update() or their
     * setters fill them.
     */
    private String referrer = "";
    private String sim_count = "";
    private String sim_statuses = "";
    private String crash_count = "";
    private String crash_count_main = "";
    private String private_mode = "";
    private String private_show_on_click = "";


    /**
     * Passed as both the first and second argument to AppPrefs, in save() and in shared().
     */
    static final String KEY_USER_INFO = "UserInfo";

    public String getContact_sign()
    {
        return contact_sign;
    }

    public String getEmail()
    {
        return email;
    }

    public String getFb()
    {
        return fb;
    }

    public String getImg_id()
    {
        return img_id;
    }

    public String getIs_clean()
    {
        return is_clean;
    }

    public String getIs_security()
    {
        return is_security;
    }

    public String getSecurity() {
        return security;
    }

    public String getIs_sys_security()
    {
        return is_sys_security;
    }

    public String getLang()
    {
        // The stored value is discarded on every call, so a value from setLang() does not survive
        // a read. An empty locale language falls back to "EN".
        lang = Locale.getDefault().getLanguage();
        if (StringUtils.isEmpty(lang))
            lang = "EN";
        return lang;
    }

    public String getPhone_sign()
    {
        return phone_sign;
    }

    public String getSms_sign()
    {
        return sms_sign;
    }

    public String getEmail_switch() {
        return email_switch;
    }

    public String getFb_switch() {
        return fb_switch;
    }

    public String getNotfi_switch() {
        return notfi_switch;
    }

    public String getNotfi_lighten_up() {
        return notfi_lighten_up;
    }

    public String getNotfi_clear_all_unlock() {
        return notfi_clear_all_unlock;
    }

    public String getNotfi_reply_no_pass() {
        return notfi_reply_no_pass;
    }

    public String getNotfi_recall_no_pass() {
        return notfi_recall_no_pass;
    }

    public String getTw_switch() {
        return tw_switch;
    }

    public String getApp_version() {
        // Re-reads the version name from the application context each time, so the result follows
        // the installed build rather than the stored JSON.
        app_version = AppUtils.getVersionName(MainApp.getInstance().getApplicationContext());
        return app_version;
    }

    public String getIs_rating() {
        return is_rating;
    }

    public String getTwitter() {
        return twitter;
    }

    public String getLock_apps() {
        return lock_apps;
    }

    public String getNotfi_apps() {
        return notfi_apps;
    }

    public String getWp_auto_up() {
        return wp_auto_up;
    }

    public String getWp_dynamic_effect() {
        return wp_dynamic_effect;
    }

    public String getWp_download_wifi() {
        return wp_download_wifi;
    }

    public String getWp_shake() {
        return wp_shake;
    }

    public String getNotfi_sign() {
        return notfi_sign;
    }


    public String getReferrer() {
        return referrer;
    }

    public String getSim_count() {
        return sim_count;
    }

    public String getSim_statuses() {
        return sim_statuses;
    }

    public String getCrash_count() {
        return crash_count;
    }

    public String getCrash_count_main() {
        return crash_count_main;
    }

    public String getPrivate_mode() {
        return private_mode;
    }

    public String getPrivate_show_on_click() {
        return private_show_on_click;
    }

    public void setContact_sign(String contact_sign)
    {
        // Comparing first means an unchanged value causes no preference write.
        if(!StringUtils.isSame(contact_sign, this.contact_sign))
        {
            this.contact_sign = contact_sign;
            save();
        }
    }

    public void setEmail(String email)
    {
        if(!StringUtils.isSame(email, this.email))
        {
            // The report is sent before the field changes, and only when the value differs;
            // repeating the same email reports nothing.
            ReportHelper.bindAccount("email", email);
            this.email = email;
            save();
        }
    }

    public void setFb(String fb)
    {
        if(!StringUtils.isSame(fb, this.fb))
        {
            ReportHelper.bindAccount("fb", fb);
            this.fb = fb;
            save();
        }
    }

    public void setImg_id(String img_id)
    {
        if(!StringUtils.isSame(img_id, this.img_id))
        {
            this.img_id = img_id;
            save();
        }
    }

    public void setIs_clean(String is_clean)
    {
        if(!StringUtils.isSame(is_clean, this.is_clean))
        {
            ReportHelper.bindAccount("is_clean", is_clean);
            this.is_clean = is_clean;
            save();
        }
    }

    public void setIs_security(String is_security)
    {
        if(!StringUtils.isSame(is_security, this.is_security))
        {
            ReportHelper.bindAccount("is_security", is_security);
            this.is_security = is_security;
            save();
        }
    }

    public void setSecurity(String security)
    {
        if(!StringUtils.isSame(security, this.security))
        {
            ReportHelper.bindAccount("security", security);
            this.security = security;
            save();
        }
    }

    public void setIs_sys_security(String is_sys_security)
    {
        // One-way flag: it can only move to "1". With the current value "0", passing "0" does
        // nothing and passing "1" reports and saves. After that, any later call, including one
        // with "0", is ignored.
        if(!StringUtils.isSame(this.is_sys_security, "1") && StringUtils.isSame(is_sys_security, "1"))
        {
            ReportHelper.bindAccount("is_sys_security", is_sys_security);
            this.is_sys_security = is_sys_security;
            save();
        }
    }

    /**
     * Assigns without saving. getLang() overwrites this value with the locale language on its next
     * call.
     */
    public void setLang(String lang)
    {
        this.lang = lang;
    }

    public void setPhone_sign(String phone_sign)
    {
        if(!StringUtils.isSame(phone_sign, this.phone_sign))
        {
            this.phone_sign = phone_sign;
            save();
        }
    }

    /**
     * Type 0 marks sms_sign, type 1 marks phone_sign, and type 5 marks notfi_sign. Each is set to
     * "1" only when not already "1". If it already is "1", the method returns early and skips
     * save(). Any other type changes no field but still reaches save().
     */
    public void setMessageType(int type)
    {
        switch (type) {
            case 0:
                if(!StringUtils.isSame(sms_sign, "1"))
                    sms_sign = "1";
                else
                    return;
                break;
            case 1:
                if(!StringUtils.isSame(phone_sign, "1"))
                    phone_sign = "1";
                else
                    return;
                break;
            case 5:
                if( !StringUtils.isSame( notfi_sign, "1" ) )
                    notfi_sign = "1";
                else
                    return;
                break;
        }

        save();
    }

    public void setSms_sign(String sms_sign)
    {
        if(!StringUtils.isSame(sms_sign, this.sms_sign))
        {
            this.sms_sign = sms_sign;
            save();
        }
    }

    public void setEmail_switch(String email_switch) {
        // Uses isSameText rather than isSame; the write and report happen only when the two differ
        // by that test.
        if (!StringUtils.isSameText(this.email_switch, email_switch)) {
            ReportHelper.bindAccount("email_switch", email_switch);
            this.email_switch = email_switch;
            save();
        }
    }

    public void setFb_switch(String fb_switch) {
        if (!StringUtils.isSameText(this.fb_switch, fb_switch)) {
            ReportHelper.bindAccount("fb_switch", fb_switch);
            this.fb_switch = fb_switch;
            save();
        }
    }

    public void setTw_switch(String tw_switch) {
        if (!StringUtils.isSameText(this.tw_switch, tw_switch)) {
            ReportHelper.bindAccount("tw_switch", tw_switch);
            this.tw_switch = tw_switch;
            save();
        }
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setIs_rating(String is_rating) {
        // Same one-way rule as is_sys_security: only a move from something other than "1" to "1"
        // is reported and saved.
        if (!StringUtils.isSameText(this.is_rating, "1") &&
                StringUtils.isSameText(is_rating, "1")) {
            ReportHelper.bindAccount("is_rating", is_rating);
            this.is_rating = is_rating;
            save();
        }
    }

    public void setNotfi_switch(String notfi_switch) {
        if (!StringUtils.isSameText(this.notfi_switch, notfi_switch)) {
            ReportHelper.bindAccount("notfi_switch", notfi_switch);
            this.notfi_switch = notfi_switch;
            save();
        }
    }

    /**
     * This setter, like the other plain setters below, neither reports nor saves. The value
     * reaches storage only when a later save() runs, and update() overwrites it from preferences.
     */
    public void setNotfi_lighten_up(String notfi_lighten_up) {
        this.notfi_lighten_up = notfi_lighten_up;
    }

    public void setNotfi_clear_all_unlock(String notfi_clear_all_unlock) {
        this.notfi_clear_all_unlock = notfi_clear_all_unlock;
    }

    public void setNotfi_reply_no_pass(String notfi_reply_no_pass) {
        this.notfi_reply_no_pass = notfi_reply_no_pass;
    }

    public void setNotfi_recall_no_pass(String notfi_recall_no_pass) {
        this.notfi_recall_no_pass = notfi_recall_no_pass;
    }

    public void setTwitter(String twitter) {
        if(!StringUtils.isSame(twitter, this.twitter))
        {
            // Reported under "tw", not the field name.
            ReportHelper.bindAccount("tw", twitter);
            this.twitter = twitter;
            save();
        }
    }

    public void setLock_apps(String lock_apps) {
        if(!StringUtils.isSame(this.lock_apps, lock_apps))
        {
            this.lock_apps = lock_apps;
            save();
        }
    }

    public void setNotfi_apps(String notfi_apps) {
        if(!StringUtils.isSame(notfi_apps, this.notfi_apps))
        {
            this.notfi_apps = notfi_apps;
            save();
        }
    }

    public void setNotfi_sign(String notfi_sign) {

        if(!StringUtils.isSame(notfi_sign, this.notfi_sign))
        {
            // Reported under "nt"; setMessageType(5) can also set this field to "1" without any
            // report.
            ReportHelper.bindAccount("nt", notfi_sign);
            this.notfi_sign = notfi_sign;
            save();
        }
    }

    public void setWp_auto_up(String wp_auto_up) {

        // Reports and saves only on change, unlike the other three wallpaper setters, which just
        // assign.
        if (!StringUtils.isSameText(wp_auto_up, this.wp_auto_up))
        {
            ReportHelper.bindAccount("wp_auto_up", wp_auto_up);
            this.wp_auto_up = wp_auto_up;
            save();
        }
    }

    public void setWp_dynamic_effect(String wp_dynamic_effect) {
        this.wp_dynamic_effect = wp_dynamic_effect;
    }

    public void setWp_download_wifi(String wp_download_wifi) {
        this.wp_download_wifi = wp_download_wifi;
    }

    public void setWp_shake(String wp_shake) {
        this.wp_shake = wp_shake;
    }



    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setSim_count(String sim_count) {
        this.sim_count = sim_count;
    }

    public void setSim_statuses(String sim_statuses) {
        this.sim_statuses = sim_statuses;
    }

    public void setCrash_count(String crash_count) {
        this.crash_count = crash_count;
    }

    public void setCrash_count_main(String crash_count_main) {
        this.crash_count_main = crash_count_main;
    }

    public void setPrivate_mode(String private_mode) {
        this.private_mode = private_mode;
    }

    public void setPrivate_show_on_click(String private_show_on_click) {
        this.private_show_on_click = private_show_on_click;
    }

    private void save()
    {
       // Serializes the whole object, so fields changed by the non-saving setters are written too
       // whenever any saving path runs.
       AppPrefs.putStringPrefIn(KEY_USER_INFO, KEY_USER_INFO, JsonUtils.toJson2(this));
    }

    /**
     * Volatile so the unlocked first read in shared() sees a fully built instance published by
     * another thread.
     */
    static volatile UserStatInfo sUserInfo = null;
    public static UserStatInfo shared()
    {
        // Local Instance
        UserStatInfo info = sUserInfo;

        // Fast path: once the instance exists, callers return without taking the lock.
        if ( info == null )
        {
            synchronized ( UserStatInfo.class )
            {
                try
                {
                    // Double check
                    info = sUserInfo;
                    // Re-checked under the lock because another thread may have created the
                    // instance between the first check and acquiring the lock.
                    if ( info == null )
                    {
                        // Read the saved state from preferences.

                        String json = AppPrefs.getStringPrefFrom( KEY_USER_INFO, KEY_USER_INFO, null );

                        // A missing preference is read with a null default, so both "absent" and
                        // "empty" lead to a fresh instance.
                        if ( StringUtils.isEmpty( json ) )
                        {
                            // nothing saved yet; a new instance is created below
                        }
                        else
                        {
                            sUserInfo = JsonUtils.fromJson2( json, UserStatInfo.class );
                        }

                        // Covers the case where parsing stored JSON yields no object.
                        if ( sUserInfo == null )
                        {
                            sUserInfo = new UserStatInfo();
                        }

                        info = sUserInfo;
                    }
                }
                catch ( Exception e ) {
                    // A failure while reading or parsing is only printed; the check after the
                    // catch blocks still supplies an instance.
                    e.printStackTrace();
                }
                catch ( OutOfMemoryError ex )
                {
                    ex.printStackTrace();
                }

                // Ensures shared() returns a non-null object even after an exception or
                // OutOfMemoryError. In that case any stored data is replaced in memory by
                // defaults.
                if( info == null )
                {
                    sUserInfo = new UserStatInfo();
                    info = sUserInfo;
                }
            }

        }

        // Return
        return info;
    }

    public void update() {
        // lock and notification apps
        DataCenter.getInstance().loadInstalledAppInfos();
        List<String> notfi_names = DataCenter.getInstance().getEnabledAppNames();
        // notfi_apps is replaced only when the list has entries, so a null or empty result keeps
        // the previous value. lock_apps below is replaced on every call.
        if (notfi_names != null && notfi_names.size() > 0)
            notfi_apps = notfi_names.toString();
        lock_apps = ConfigMgr.getInstance().getInstalledProductNames().toString();

        Context context = MainApp.getInstance().getApplicationContext();

        // app version
        app_version = AppUtils.getVersionName(context);

        // notification
        String allow_notification;
        // Overwrites notfi_sign from the live permission check, replacing anything set through
        // setNotfi_sign() or setMessageType(5).
        if (NotificationManager2.getInstance().checkNotificationPermission())
            allow_notification = "1";
        else
            allow_notification = "0";
        notfi_sign = allow_notification;

        // Each preference default matches the field's initial value. For example, a missing
        // "notification.received" gives true, which becomes "1", as notfi_switch starts.
        String isReceived = (AppPrefs.getBooleanPrefOr("notification.received", true) ? "1" : "0");
        notfi_switch = isReceived;
        String isLight = (AppPrefs.getBooleanPrefOr("notification.light_up", false) ? "1" : "0");
        notfi_lighten_up = isLight;
        String isCleared = (AppPrefs.getBooleanPrefOr("notification.clear_all_unlock", true) ? "1" : "0");
        notfi_clear_all_unlock = isCleared;
        String isReply = (AppPrefs.getBooleanPrefOr("notification.reply_sms_without_password", true) ? "1" : "0");
        notfi_reply_no_pass = isReply;
        String isCall = (AppPrefs.getBooleanPrefOr("notification.reply_call_without_password", true) ? "1" : "0");
        notfi_recall_no_pass = isCall;

        referrer = AppPrefs.getAppsFlyerReferrer();

        // live wallpaper
        String auto_wp = (WallPaperHelper2.isAutoChangeEnabled(context) ? "1" : "0");
        wp_auto_up = auto_wp;
        String dynamic_wp = (WallPaperHelper2.isMoveEnabled(context) ? "1" : "0");
        wp_dynamic_effect = dynamic_wp;
        String wifi_wp = (WallPaperHelper2.isWifiDownloadEnabled(context) ? "1" : "0");
        wp_download_wifi = wifi_wp;
        String shake_wp = (WallPaperHelper2.isShakeEnabled(context) ? "1" : "0");
        wp_shake = shake_wp;

        // mode
        is_security = "0";
        if (LockModeHelper.getLockMode(context) == 10)
            is_security = "1";
        if (LockModeHelper.getLockMode(context) == 11) {
            is_security = "2";
        }

        // private mode
        private_mode = AppPrefs.getBooleanPrefOr("notification.private_mode", false) ? "1" : "0";
        private_show_on_click = AppPrefs.getBooleanPrefOr("notification.private_show_on_click", true) ? "1" : "0";

        // If reading either count throws, both keep their previous values, which start as empty
        // strings.
        try {
            crash_count = Integer.toString(AppPrefs.getIntPrefOr("crash.count", 0));
            crash_count_main = Integer.toString(AppPrefs.getIntPrefOr("crash.count_main", 0));
        } catch (Exception e) {
            // keep the previous values
        }

        // sim card
        try {
            // If SIM lookup throws, sim_count and sim_statuses keep their previous values.
            TelephonyHelper telHper = TelephonyHelper.getInstance(context);
            sim_count = Integer.toString(telHper.simInfo.getSimCount());
            sim_statuses = telHper.simInfo.getSimStatuses();
        } catch (Exception e) {
            // keep the previous values
        }

        // Fields above are assigned directly, bypassing the setters, so update() reports nothing
        // through ReportHelper and writes preferences only this once.
        save();
    }
}

/*
 * Binds six checkboxes, each to one boolean pref key with its default, and gives each its own
 * change listener. All work happens in onCreate through bindSwitch, so every switch shows its
 * saved value, or the default for a key never written, before any listener can react.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.rendalia.lockbooster.R;

import unnamed.AppPrefs;
import unnamed.ClearAllUnlockSwitchListener;
import unnamed.LightUpSwitchListener;
import unnamed.NotificationReceivedSwitchListener;
import unnamed.PrivateModeSwitchListener;
import unnamed.ReplyCallWithoutPasswordSwitchListener;
import unnamed.ReplySmsWithoutPasswordSwitchListener;

/**
 * Six switches over the notification.* prefs, with the same defaults as their readers.
 */
public class NotificationDetailSettingActivity extends GuestureAppActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_detail_setting);
        initWindow();
        setTitleText(R.string.lbl_notification_detail);

        // received, clear_all_unlock and both reply switches default to true; light_up and
        // private_mode default to false. These defaults must match the ones the readers of these
        // keys use, or a fresh install would show a state that is not in effect.
        bindSwitch(R.id.cb_notification_received, "notification.received", true,
                new NotificationReceivedSwitchListener(this));
        bindSwitch(R.id.cb_notification_light_up, "notification.light_up", false,
                new LightUpSwitchListener(this));
        bindSwitch(R.id.cb_notification_private_mode, "notification.private_mode", false,
                new PrivateModeSwitchListener(this));
        bindSwitch(R.id.cb_notification_clear_all_unlock, "notification.clear_all_unlock", true,
                new ClearAllUnlockSwitchListener(this));
        bindSwitch(R.id.cb_reply_call_without_password, "notification.reply_call_without_password", true,
                new ReplyCallWithoutPasswordSwitchListener(this));
        bindSwitch(R.id.cb_reply_sms_without_password, "notification.reply_sms_without_password", true,
                new ReplySmsWithoutPasswordSwitchListener(this));
    }

    /**
     * The saved state is set before the listener, so opening the screen writes and logs nothing.
     */
    private void bindSwitch(int id, String key, boolean defaultValue,
                            CompoundButton.OnCheckedChangeListener listener) {
        // The id must name a CheckBox in this layout: a different view type fails the cast, and a
        // missing id makes setChecked throw a NullPointerException.
        CheckBox box = (CheckBox) findViewById(id);
        box.setChecked(AppPrefs.getBooleanPrefOr(key, defaultValue));
        box.setOnCheckedChangeListener(listener);
    }
}

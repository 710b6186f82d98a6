/*
 * Setup checklist for notification access and other lock screens. onCreate fills in both rows'
 * titles and hints and keeps their views. onResume re-checks them on each return: notification
 * access is checked at once, while the locker row is handed, with its arrow image, to
 * ProductInstalledCheckTask, which can fetch productClickListener through getProductClickListener.
 * Both listeners are made once, so every resume attaches the same instances.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendalia.lockbooster.R;

import unnamed.InitSettingNotificationClickListener;
import unnamed.InitSettingRemove3rdLockerClickListener;
import unnamed.NotificationManager2;
import unnamed.ProductInstalledCheckTask;

/**
 * Setup checklist: notification access and other lock screens. A row that is done shows the
 * selected mark and no longer reacts; an open one shows the arrow and leads to its screen.
 */
public class InitSettingActivity extends GuestureAppActivity {
    private RelativeLayout notificationRow;
    private RelativeLayout lockerRow;
    /**
     * Made once with the activity, so onResume can detach it and attach it again without creating
     * new objects.
     */
    private final View.OnClickListener notificationClickListener = new InitSettingNotificationClickListener(this);
    private final View.OnClickListener productClickListener = new InitSettingRemove3rdLockerClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_setting);
        initWindow();
        setTitleText(R.string.lbl_get_start);

        // The rows are found in the decor view, so this must come after setContentView or
        // bindSettingItem finds nothing.
        View root = getWindow().getDecorView();
        AppHomeActivity.bindSettingItem(root, R.id.layoutOpenNotification, R.string.lbl_initial_settings_notification_title,
                R.string.lbl_initial_settings_notification_hint, null);
        AppHomeActivity.bindSettingItem(root, R.id.layoutCompatibility, R.string.lbl_initial_settings_locker_title,
                R.string.lbl_initial_settings_locker_hint, null);
        notificationRow = (RelativeLayout) findViewById(R.id.layoutOpenNotification);
        lockerRow = (RelativeLayout) findViewById(R.id.layoutCompatibility);
    }

    /**
     * Both rows are checked again on every return from the screens they open.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean granted = NotificationManager2.getInstance().checkNotificationPermission();
        ImageView notificationIcon = (ImageView) notificationRow.findViewById(R.id.img_right);
        notificationIcon.setBackgroundResource(granted ? R.drawable.selected : R.drawable.right);
        // A null listener makes a granted row stop reacting; if access is later withdrawn, the
        // next resume shows the arrow and attaches the listener again.
        notificationRow.setOnClickListener(granted ? null : notificationClickListener);

        // This check runs as a task, so the locker row's mark and click handler may change after
        // onResume returns; each resume starts a new one.
        new ProductInstalledCheckTask(this, (ImageView) lockerRow.findViewById(R.id.img_right), lockerRow).execute();
    }

    public View.OnClickListener getProductClickListener() {
        return productClickListener;
    }
}

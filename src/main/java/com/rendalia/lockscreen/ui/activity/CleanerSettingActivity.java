package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.AppPrefs;
import unnamed.AppUtils;
import unnamed.BoostLabels;
import unnamed.CleanRamListener;
import unnamed.CreateIconClickListener;
import unnamed.IgnoreAppsClickListener;

/**
 * RAM cleaner settings: the on/off switch, the desktop boost icon and the list of apps it spares.
 */
public class CleanerSettingActivity extends GuestureAppActivity {
    private CheckBox cleanRamBox;
    private TextView createIconView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner_setting);
        initWindow();
        setTitleText(R.string.lbl_cleaner);

        cleanRamBox = (CheckBox) findViewById(R.id.cb_clean_ram);
        createIconView = (TextView) findViewById(R.id.txt_create_clean_icon);
        cleanRamBox.setOnCheckedChangeListener(new CleanRamListener(this));
        createIconView.setOnClickListener(new CreateIconClickListener(this));
        findViewById(R.id.txt_ignore_clean_apps).setOnClickListener(new IgnoreAppsClickListener(this));
    }

    /**
     * Re-reads the switch (default on, as on the home screen) and marks the icon row done once a
     * boost shortcut was made.
     */
    @Override
    public void onResume() {
        super.onResume();
        cleanRamBox.setChecked(AppPrefs.getBooleanPrefOr("cleaner.clean_ram_open", true));
        boolean created = AppUtils.hasShortcut(this, BoostLabels.boostTitle);
        createIconView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                created ? R.drawable.selected : R.drawable.right, 0);
    }
}

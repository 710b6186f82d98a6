package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppSelectAdapter;
import unnamed.IgnoreAppsScrollRunnable;
import unnamed.IgnoreCleanAppsAdapter;
import unnamed.IgnoreCleanAppsRemoveListener;
import unnamed.LoadIgnoreCleanAppsTask;
import unnamed.NotificationManager2;

/**
 * Apps the RAM cleaner leaves alone (AppInfo.shown): a row of them on top (a tap removes one) and
 * the checklist of all apps below. The list is saved whenever the screen is left.
 */
public class IgnoreCleanAppsActivity extends GuestureAppActivity {
    public List<AppInfo> mAllAppItems;
    public List<AppInfo> mSelectedAppItems;
    public GridView mGridView;
    public AppSelectAdapter mGridViewAdapter;
    public IgnoreCleanAppsAdapter mAppsAdapter;
    public ListView mListView;
    public HorizontalScrollView mAppScrollView;
    /** The row inside mAppScrollView that holds mGridView. */
    public View mContentView;
    public TextView header;
    public TextView hint;
    public final Handler mHandler = new Handler();
    public final Runnable mScrollRunnable = new IgnoreAppsScrollRunnable(this);
    /** px the next mScrollRunnable moves the row by (negative: to the left). */
    public int mAppScrollViewOffset;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ignore_clean_apps);
        initWindow();
        setTitleText(R.string.lbl_ignore_clean_apps);

        header = (TextView) findViewById(R.id.txt_ignore_header);
        hint = (TextView) findViewById(R.id.txt_ignore_hint);
        mAppScrollView = (HorizontalScrollView) findViewById(R.id.scroll_ignored_apps);
        mContentView = findViewById(R.id.layout_ignored_apps);
        mGridView = (GridView) findViewById(R.id.grid_ignored_apps);
        mListView = (ListView) findViewById(R.id.list_ignore_apps);

        mGridView.setOnItemClickListener(new IgnoreCleanAppsRemoveListener(this));
        new LoadIgnoreCleanAppsTask(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stored by real package name; AppInfo.label holds the label.
        if (mAllAppItems != null) {
            List<String> names = new ArrayList<String>();
            for (AppInfo app : mAllAppItems) {
                if (app.shown) {
                    names.add(app.packageInfo.packageName);
                }
            }
            NotificationManager2.getInstance().saveCleanIgnoredPackages(names);
        }
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mScrollRunnable);
        super.onDestroy();
    }

    /**
     * Shows in the header how many apps are spared, counted from the flags of the full list.
     */
    public void updateShownCount() {
        int count = 0;
        for (AppInfo app : mAllAppItems) {
            if (app.shown) {
                count++;
            }
        }
        header.setText(MessageFormat.format(getString(R.string.lbl_ignored_apps_count), count));
    }

    public static HorizontalScrollView getAppScrollView(IgnoreCleanAppsActivity activity) {
        return activity.mAppScrollView;
    }

    public static int getScrollOffset(IgnoreCleanAppsActivity activity) {
        return activity.mAppScrollViewOffset;
    }
}

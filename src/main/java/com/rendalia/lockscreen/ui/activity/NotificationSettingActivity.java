/*
 * Lets the user choose the apps whose notifications reach the lock screen. onCreate binds the
 * views, starts LoadAppsTask and, if asked, goes on at once to the notification-access flow. The
 * task and the listeners get only the activity and use the static getters and setters to fill and
 * read allApps, selectedApps and both adapters. Scrolling of the chosen-apps panel is handed over
 * through scrollRunnable, setScrollOffset and getScrollDistance; stopScrolling cancels a scroll
 * still waiting. onPause saves the checked packages once the list exists.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.rendalia.lockbooster.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.AppListAdapter2;
import unnamed.AppSelectAdapter;
import unnamed.LoadAppsTask;
import unnamed.NotificationAppRemoveListener;
import unnamed.NotificationDetailOpenListener;
import unnamed.NotificationManager2;
import unnamed.NotificationSettingHelpListener;
import unnamed.ScrollNotificationSettingRunnable;

/**
 * Chooses the apps whose notifications reach the lock screen: a row of the chosen apps on top (a
 * tap removes one) and the checklist of all apps below. The choice is saved whenever the screen is
 * left.
 */
public class NotificationSettingActivity extends GuestureAppActivity {
    /**
     * Read in onCreate; when absent it counts as false.
     */
    private static final String EXTRA_OPEN_SETTINGS = "open_settings";
    /**
     * Passed to WebViewActivity under the key "FORWARD_URL" by openHelpPage.
     */
    private static final String HELP_URL = "http://app.example/json/notification_help.html";

    /** The horizontal panel holding the chosen apps' grid. */
    public HorizontalScrollView scrollView;
    /**
     * stopScrolling cancels it through scrollView.removeCallbacks.
     */
    public final Runnable scrollRunnable = new ScrollNotificationSettingRunnable(this);
    private View scrollContent;
    private View appPanelDivider;
    private GridView appGridView;
    private ListView listView;
    private List<AppInfo> allApps;
    private List<AppInfo> selectedApps;
    private AppSelectAdapter appSelectAdapter;
    private AppListAdapter2 listAdapter;
    /**
     * Set by setScrollOffset and read through getScrollDistance; 0 until something sets it.
     */
    private int scrollDistance;

    /**
     * Opens the screen without going on to the system page.
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * With openSettings, the screen goes on at once to the system's notification-access page.
     */
    public static void start(Context context, boolean openSettings) {
        Intent intent = new Intent(context, NotificationSettingActivity.class);
        intent.putExtra(EXTRA_OPEN_SETTINGS, openSettings);
        // A service or application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is
        // needed there; from an activity, the screen joins that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The success screen opens the system page itself and waits there for the access.
     */
    public static void openNotificationSettings(Activity activity) {
        // This does not open the system page itself; it only starts
        // NotificationSettingSuccessActivity.
        activity.startActivity(new Intent(activity, NotificationSettingSuccessActivity.class));
    }

    /**
     * The page opens in WebViewActivity, which gets its address from the "FORWARD_URL" extra.
     */
    public static void openHelpPage(NotificationSettingActivity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("FORWARD_URL", HELP_URL);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        initWindow();
        setTitleText(R.string.lbl_notifications);

        scrollView = (HorizontalScrollView) findViewById(R.id.scroll_selected_apps);
        scrollContent = findViewById(R.id.layout_selected_apps);
        appPanelDivider = findViewById(R.id.divider_selected_apps);
        appGridView = (GridView) findViewById(R.id.grid_selected_apps);
        listView = (ListView) findViewById(R.id.list_notification_apps);

        appGridView.setOnItemClickListener(new NotificationAppRemoveListener(this));
        findViewById(R.id.txt_notification_help).setOnClickListener(new NotificationSettingHelpListener(this));
        findViewById(R.id.txt_notification_detail).setOnClickListener(new NotificationDetailOpenListener(this));

        // allApps stays null until the task sets it, which is why onPause checks it: leaving
        // before loading ends saves nothing rather than an empty list.
        new LoadAppsTask(this).execute();

        // Starts the success screen after the load task, so the list fills in behind it.
        if (getIntent().getBooleanExtra(EXTRA_OPEN_SETTINGS, false)) {
            openNotificationSettings(this);
        }
    }

    @Override
    public void onPause() {
        // Saving here writes the choice each time the screen leaves the foreground, including when
        // the help page or the success screen opens.
        super.onPause();
        // Stored by real package name; AppInfo.label holds the label.
        if (allApps != null) {
            List<String> names = new ArrayList<String>();
            for (AppInfo app : allApps) {
                // The list is rebuilt from the flags each time, so only checked apps are saved.
                // For example, with three apps of which the first and third are checked, two
                // package names are saved.
                if (app.checked) {
                    names.add(app.packageInfo.packageName);
                }
            }
            NotificationManager2.getInstance().saveReceivedPackages(names);
        }
    }

    public HorizontalScrollView getScrollView() {
        return scrollView;
    }

    public int getScrollDistance() {
        return scrollDistance;
    }

    /**
     * Static accessors for the load task and the listeners, which hold only the activity; the
     * setters replace the field outright.
     */
    public static List<AppInfo> getAllApps(NotificationSettingActivity activity) {
        return activity.allApps;
    }

    public static void setAllApps(NotificationSettingActivity activity, List<AppInfo> apps) {
        activity.allApps = apps;
    }

    public static List<AppInfo> getSelectedApps(NotificationSettingActivity activity) {
        return activity.selectedApps;
    }

    public static void setSelectedApps(NotificationSettingActivity activity, List<AppInfo> apps) {
        activity.selectedApps = apps;
    }

    public static AppSelectAdapter getAppSelectAdapter(NotificationSettingActivity activity) {
        return activity.appSelectAdapter;
    }

    public static void setAppSelectAdapter(NotificationSettingActivity activity, AppSelectAdapter adapter) {
        activity.appSelectAdapter = adapter;
    }

    public static AppListAdapter2 getListAdapter(NotificationSettingActivity activity) {
        return activity.listAdapter;
    }

    public static void setListAdapter(NotificationSettingActivity activity, AppListAdapter2 adapter) {
        activity.listAdapter = adapter;
    }

    public static ListView getListView(NotificationSettingActivity activity) {
        return activity.listView;
    }

    public static GridView getAppGridView(NotificationSettingActivity activity) {
        return activity.appGridView;
    }

    /**
     * Returns the same view as scrollView and getScrollView.
     */
    public static HorizontalScrollView getAppPanel(NotificationSettingActivity activity) {
        return activity.scrollView;
    }

    public static View getAppPanelDivider(NotificationSettingActivity activity) {
        return activity.appPanelDivider;
    }

    public static View getScrollContent(NotificationSettingActivity activity) {
        return activity.scrollContent;
    }

    /**
     * The next scrollRunnable moves the panel by this many px (negative: to the left).
     */
    public static void setScrollOffset(NotificationSettingActivity activity, int offset) {
        activity.scrollDistance = offset;
    }

    /**
     * Drops a scroll still waiting to run.
     */
    public static void stopScrolling(NotificationSettingActivity activity) {
        // Only removes a scrollRunnable still pending on scrollView; scrollDistance keeps its
        // value.
        activity.scrollView.removeCallbacks(activity.scrollRunnable);
    }
}

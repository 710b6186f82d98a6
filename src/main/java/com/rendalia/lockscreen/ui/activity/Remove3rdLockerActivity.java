package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;

import java.util.List;

import unnamed.AppUtils;
import unnamed.LoadProductsTask;
import unnamed.RemoveAppClickListener;
import unnamed.RemoveCloseListener;

/**
 * Lists what locks the screen besides this app: the system lock first (a tap opens its
 * settings), then the other lock-screen apps from the product config (a tap uninstalls). The list
 * is rebuilt on every return, so removed entries disappear.
 */
public class Remove3rdLockerActivity extends BaseActivity {
    /** Shown when nothing is left to remove. */
    public Dialog dialog;
    private ListView listView;
    private List<ConfigMgr.ProductInfo> products;
    private BaseAdapter adapter;
    private boolean systemLockerActive;
    private boolean mainLockerActive;
    private boolean mainLockerAvailable;
    private int installedCount;

    /**
     * Adds NEW_TASK when context is not an Activity (the lock screen starts it).
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Remove3rdLockerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_3rd_locker);

        listView = (ListView) findViewById(R.id.list_remove_lockers);
        listView.setOnItemClickListener(new RemoveAppClickListener(this));
        findViewById(R.id.btn_remove_close).setOnClickListener(new RemoveCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        systemLockerActive = AppUtils.isSystemLockerEnabled(this);
        mainLockerActive = app.isLockEnabled();
        // The task's doInBackground casts its params to Integer[].
        new LoadProductsTask(this).execute(new Integer[0]);
    }

    /**
     * Shows the loaded list; with nothing in it, a dialog says that no other lock screen is on.
     */
    public void refreshList() {
        adapter.notifyDataSetChanged();
        if (products.isEmpty() && (dialog == null || !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.lbl_no_other_locker)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    public static List<ConfigMgr.ProductInfo> getProducts(Remove3rdLockerActivity activity) {
        return activity.products;
    }

    public static void setProducts(Remove3rdLockerActivity activity, List<ConfigMgr.ProductInfo> products) {
        activity.products = products;
    }

    public static BaseAdapter getAdapter(Remove3rdLockerActivity activity) {
        return activity.adapter;
    }

    public static void setAdapter(Remove3rdLockerActivity activity, BaseAdapter adapter) {
        activity.adapter = adapter;
    }

    public static ListView getListView(Remove3rdLockerActivity activity) {
        return activity.listView;
    }

    /** Whether the system keyguard is secured, as read on resume. */
    public static boolean isSystemLockerActive(Remove3rdLockerActivity activity) {
        return activity.systemLockerActive;
    }

    public static void setSystemLockerActive(Remove3rdLockerActivity activity, boolean active) {
        activity.systemLockerActive = active;
    }

    /** Whether this app's own lock is on, as read on resume. */
    public static boolean isMainLockerActive(Remove3rdLockerActivity activity) {
        return activity.mainLockerActive;
    }

    public static void setMainLockerActive(Remove3rdLockerActivity activity, boolean active) {
        activity.mainLockerActive = active;
    }

    public static void setMainLockerAvailable(Remove3rdLockerActivity activity, boolean available) {
        activity.mainLockerAvailable = available;
    }

    /** How many configured lock-screen apps are installed. */
    public static void setInstalledCount(Remove3rdLockerActivity activity, int count) {
        activity.installedCount = count;
    }
}

/*
 * load runs loadApps on its own thread and posts the result to the main looper, where show fills
 * the activity's list view. loadApps queries launcher activities and keeps one entry per package
 * that has a launch intent and matches a key. It marks packages in activity.chosenApps as selected
 * and sorts the entries by lower-cased label. show checks rows by position, so the list order must
 * match the app order.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendalia.lockscreen.ui.activity.AppChooseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the launchable apps whose label contains one of the keys (an empty key matches all),
 * sorted by label, in the chooser's list with a check box each; the apps named in the chooser's
 * "appsChoosed" extra start checked. The package manager is read on a worker thread.
 */
public class AppLoadTask {
    final AppChooseActivity activity;

    public AppLoadTask(AppChooseActivity activity) {
        this.activity = activity;
    }

    public void load(final String[] keys) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppChooseActivity.AppInfor> apps = loadApps(keys);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result arrives later, so the views of an activity that has started
                        // closing are left alone.
                        if (!activity.isFinishing()) {
                            show(apps);
                        }
                    }
                });
            }
        }, "AppLoadTask").start();
    }

    List<AppChooseActivity.AppInfor> loadApps(String[] keys) {
        PackageManager pm = activity.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppChooseActivity.AppInfor> apps = new ArrayList<AppChooseActivity.AppInfor>();
        List<String> seen = new ArrayList<String>();
        // seen records only packages already added, so if one launcher activity of a package fails
        // to match, a later one with another label can still add that package.
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (seen.contains(packageName) || !activity.hasLaunchIntent(packageName)) {
                continue;
            }
            String label = String.valueOf(info.loadLabel(pm));
            // Matching ignores case and tests containment: key "mail" matches label "Gmail". An
            // empty key matches every label, and an empty keys array matches none.
            String pingying = label.toLowerCase(Locale.getDefault());
            boolean match = false;
            for (String key : keys) {
                if (pingying.contains(key.toLowerCase(Locale.getDefault()))) {
                    match = true;
                    break;
                }
            }
            if (!match) {
                continue;
            }
            seen.add(packageName);
            AppChooseActivity.AppInfor app = activity.new AppInfor();
            app.setName(label);
            app.setPackageName(packageName);
            app.setPingying(pingying);
            // Selection is read from chosenApps when the apps are loaded; a null list leaves every
            // app unchecked.
            app.setSelected(activity.chosenApps != null && activity.chosenApps.contains(packageName));
            apps.add(app);
        }
        Collections.sort(apps, new Comparator<AppChooseActivity.AppInfor>() {
            @Override
            public int compare(AppChooseActivity.AppInfor a, AppChooseActivity.AppInfor b) {
                // Lower-cased labels put "apple" before "Banana", although plain String order
                // would place 'B' before 'a'.
                return a.getPingying().compareTo(b.getPingying());
            }
        });
        return apps;
    }

    void show(List<AppChooseActivity.AppInfor> apps) {
        List<String> names = new ArrayList<String>();
        for (AppChooseActivity.AppInfor app : apps) {
            names.add(app.getName());
        }
        ListView listView = activity.listView;
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < apps.size(); i++) {
            // Row i shows apps[i] because names was built in the same order.
            listView.setItemChecked(i, apps.get(i).isSelected());
        }
    }
}

/*
 * Seeds the app table once with the packages of the launcher activities, using a boolean flag kept
 * in SettingsStore to skip later runs. initAppDb asks PackageManager for MAIN/LAUNCHER activities,
 * builds one AppEntry per package with a lower-cased label, and hands the list to AppDao.saveApps.
 * The flag is written after the save call, and only when the query returned a non-null list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class AppDbInitializer {

    public static void initAppDb(Context context) {
        if (isAppInDb(context)) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, 0);
        if (resolveInfoList != null) {
            List<AppEntry> appList = new ArrayList<AppEntry>();
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String pname = resolveInfo.activityInfo.packageName;
                String appLabel = resolveInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
                AppEntry app = new AppEntry();
                // Labels are stored lower-cased, e.g. "Camera" becomes "camera".
                app.appName = appLabel.toLowerCase();
                app.packageName = pname;

                // AppEntry.equals compares packageName only, so a package with several launcher
                // activities is stored once, under the label of the first activity returned.
                if (appList.contains(app)) {
                    continue;
                }
                appList.add(app);
            }
            AppDao appDao = new AppDao(context);
            appDao.saveApps(appList);
            setAppInDb(context, true);
        }

    }

    public static void setAppInDb(Context context, boolean isInDb) {
        SettingsStore settings = new SettingsStore(context);
        settings.putBoolean("PKEY_IS_APP_IN_DB", isInDb);
    }

    public static boolean isAppInDb(Context context) {
        SettingsStore settings = new SettingsStore(context);
        return settings.getBoolean("PKEY_IS_APP_IN_DB", false);
    }
}

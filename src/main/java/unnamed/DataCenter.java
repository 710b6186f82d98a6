/*
 * Builds and caches the lists of installed apps that the lock screen works with. The installed
 * package list is fetched once from PackageManager and kept until clearPackageCache.
 * loadInstalledAppInfos filters that list, marks each app from NotificationManager2's received and
 * clean-ignored sets, and sorts it. init starts DefaultAppsLoader on the app executor and queries
 * alarm activities, and loadAppLists swaps in new blocked and trusted name lists parsed from JSON
 * before reloading the app list. The shared instance is reached through MainApp.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.rendalia.lockscreen.MainApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DataCenter {
  static final Logger logger = LoggerFactory.getLogger("DataCenter");

  /**
   * Package-name prefixes that make a system-flagged app be left out, unless its package matches
   * CALENDAR_PACKAGES or is in the blocked list.
   */
  static final String[] SYSTEM_PREFIXES = new String[] { "system", "com.android.", "android.", "com.qualcomm." };

  /**
   * System apps whose package names match these entries, checked with MemoryCleaner.equalsAny, are
   * kept even though they start with a system prefix.
   */
  static final String[] CALENDAR_PACKAGES = new String[] { "com.google.android.calendar", "calc", "mail", "calendar" };
  /**
   * These are matched against the app label, not the package name: an app whose label starts with
   * one of them is skipped.
   */
  static final String[] NON_USER_PREFIXES = new String[] { "com.", "net.", "android." };

  /**
   * Each row holds three strings: a display name, a package name and an activity class name.
   */
  public static final String[][] DEFAULT_ALARM_CLOCKS = new String[][] {
      { "HTC Alarm Clock", "com.htc.android.worldclock", "com.htc.android.worldclock.WorldClockTabControl" },
      { "Standard Alarm Clock", "com.android.deskclock", "com.android.deskclock.AlarmClock" },
      { "Froyo Nexus Alarm Clock", "com.google.android.deskclock", "com.android.deskclock.DeskClock" },
      { "Moto Blur Alarm Clock", "com.motorola.blur.alarmclock", "com.motorola.blur.alarmclock.AlarmClock" },
      { "Samsung Galaxy Clock", "com.sec.android.app.clockpackage", "com.sec.android.app.clockpackage.ClockPackage" },
      { "Sony Ericsson Xperia Z", "com.sonyericsson.organizer",
          "com.sonyericsson.organizer.Organizer_WorldClock" }, };

  final Context context;

  public DataCenter(Context context) {
    this.context = context;
  }

  /**
   * Replaced only by a non-empty result in loadAppLists, so an empty or failed scan keeps the
   * previous list.
   */
  private List<AppInfo> installedApps = new ArrayList<AppInfo>();

  public static DataCenter getInstance() {
    return MainApp.getInstance().getDataCenter();
  }

  private List<String> blockedAppNames = new ArrayList<String>();

  private List<String> enabledAppNames = new ArrayList<String>();

  private List<String> trustedAppNames = new ArrayList<String>();

  private List<String> pinnedAppNames = new ArrayList<String>();

  /**
   * Activities that answer the SET_ALARM action; stays null until queryAlarmActivities succeeds.
   */
  List<ResolveInfo> alarmActivities;

  /**
   * Removes every whitespace character and turns null into an empty string; for example, "My
   * App\n" gives "MyApp". The pattern is compiled again on each call.
   */
  static String stripWhitespace(String text) {
    return text != null ? Pattern.compile("\\s*|\t|\r|\n").matcher(text).replaceAll("") : "";
  }

  /**
   * Strips whitespace, passes the result to PinyinHelper.toPinyinInitials with true, and
   * upper-cases what comes back; the result is stored as AppInfo.appName.
   */
  @SuppressLint("DefaultLocale") 
  static String normalizeName(String name) {
    String joined = stripWhitespace(name);
    String initials = PinyinHelper.toPinyinInitials(joined, true);
    return initials.toUpperCase();
  }

  public List<String> getBlockedAppNames() {
    return blockedAppNames;
  }

  /**
   * Null means the list has not been loaded; the field is volatile, so a clear on one thread is
   * visible to a load on another.
   */
  private volatile List<PackageInfo> cachedPackages = null;

  public void clearPackageCache() {
    cachedPackages = null;
  }

  /**
   * The loader runs on the executor while the alarm query runs at once on the calling thread, so
   * the two can overlap.
   */
  public void init(Context context) {
    DefaultAppsLoader runnable = new DefaultAppsLoader(this, "LoadDefaultApps");
    MainApp.getInstance().getExecutor().execute(runnable);
    queryAlarmActivities();
  }

  /**
   * Each argument is a JSON array of objects with a "name" field, and an empty or null string
   * gives an empty list; for example, [{"name":"a"},{"name":"b"}] gives ["a","b"].
   */
  protected void loadAppLists(String blockedAppData, String trustedAppData) {
    List<String> blockedApps = new ArrayList<String>();
    if (StringUtils.isNotEmpty(blockedAppData)) {
      // A parse error, or an object without "name", stops the loop; names collected before that
      // point are kept.
      try {
        JSONArray blockedApps1 = new JSONArray(blockedAppData);
        int count = blockedApps1.length();
        for (int i = 0; i < count; i++) {
          JSONObject app = blockedApps1.getJSONObject(i);
          if (app != null) {
            String v = app.getString("name");
            if (StringUtils.isNotEmpty(v)) {
              blockedApps.add(v);
            }
          }
        }
      } catch (Exception json) {
        json.printStackTrace();
      }
    }

    List<String> trustedApps = new ArrayList<String>();
    if (StringUtils.isNotEmpty(trustedAppData)) {
      try {
        JSONArray array = new JSONArray(trustedAppData);
        int count = array.length();
        for (int i = 0; i < count; i++) {
          JSONObject app = array.getJSONObject(i);
          if (app != null) {
            String name = app.getString("name");
            if (StringUtils.isNotEmpty(name)) {
              trustedApps.add(name);
            }
          }
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    // Each list is assigned just before its matching NotificationManager2 load, and the blocked
    // list is set before loadInstalledAppInfos, which reads it through getInstance().
    this.blockedAppNames = blockedApps;
    NotificationManager2.getInstance().loadReceivedPackages();
    this.trustedAppNames = trustedApps;
    NotificationManager2.getInstance().loadCleanIgnoredPackages();
    List<AppInfo> apps = loadInstalledAppInfos();
    if (apps != null && apps.size() > 0) {
      this.installedApps = apps;
    }

  }

  public List<String> getTrustedAppNames() {
    return trustedAppNames;
  }

  /**
   * Any exception leaves alarmActivities as it was.
   */
  void queryAlarmActivities() {
    try {
      Intent e = new Intent("android.intent.action.SET_ALARM");
      int flags = PackageManager.MATCH_DEFAULT_ONLY;
      this.alarmActivities = this.context.getPackageManager().queryIntentActivities(e, flags);
    } catch (Exception ignored) {
    }
  }

  public List<AppInfo> getInstalledApps() {
    return this.installedApps;
  }

  public List<String> getEnabledAppNames() {
    return enabledAppNames;
  }

  /**
   * Loads once and caches the result. On an exception or OutOfMemoryError nothing is cached and a
   * new empty list is returned, so the next call tries again.
   */
  public List<PackageInfo> getInstalledPackages2() {
    if (cachedPackages == null) {
      try {
        cachedPackages = context.getPackageManager().getInstalledPackages(0);
      } catch (Exception e) {
        logger.warn("getInstalledPackages", e);
      } catch (OutOfMemoryError e) {
        logger.warn("getInstalledPackages", e);
      }
    }
    return cachedPackages != null ? cachedPackages : new ArrayList<PackageInfo>();
  }

  /**
   * Drops this app, apps whose label starts with a NON_USER_PREFIXES entry, and system-flagged
   * apps whose package starts with a SYSTEM_PREFIXES entry unless that package matches
   * CALENDAR_PACKAGES or is blocked. All other apps are kept, then each gets its checked flag,
   * shown flag and normalized name before the list is sorted.
   */
  public List<AppInfo> loadInstalledAppInfos() {
    List<AppInfo> apps = new ArrayList<AppInfo>();

    PackageManager pm = this.context.getPackageManager();
    List<PackageInfo> e = getInstalledPackages2();
    String myName = context.getPackageName();
    String name;
    try {
      // Blocked names are matched against the package name as whole list entries.
      List<String> blockedApps = getInstance().getBlockedAppNames();

      for (PackageInfo pi : e) {
        String packageName = pi.packageName;

        // AppInfo.label receives this label. The real package name lives in
        // packageInfo.packageName.
        name = StringUtils.toText(pm.getApplicationLabel(pi.applicationInfo));

        if (myName.equals(packageName)) {
          continue;
        }

        if (StringUtils.startsWithAny(name, NON_USER_PREFIXES)) {
          // shield system apps
          continue;
        }

        // Example: a system app with package "com.android.deskclock" is dropped unless blocked,
        // while a system app outside the prefixes falls through to the common add below.
        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
          if (StringUtils.startsWithAny(packageName, SYSTEM_PREFIXES)) {
            if (MemoryCleaner.equalsAny(packageName, CALENDAR_PACKAGES)) {
              AppInfo info = new AppInfo();
              info.packageInfo = pi;
              info.label = name;
              apps.add(info);
            } else if (blockedApps.contains(packageName)) {
              AppInfo info = new AppInfo();
              info.packageInfo = pi;
              info.label = name;
              apps.add(info);
            }
            continue;
          } 
        } 
        AppInfo info = new AppInfo();
        info.packageInfo = pi;
        info.label = name;
        apps.add(info);
      }

      // Enabled names go into a fresh list that is swapped in at the end, while pinnedAppNames is
      // cleared and refilled in place; both lists hold labels, not package names.
      List<String> enabledAppNames = new ArrayList<String>();
      enabledAppNames.clear();
      pinnedAppNames.clear();
      for (AppInfo app : apps) {
        app.checked = NotificationManager2.getInstance().isReceivedPackage(app.packageInfo.packageName);
        app.appName = normalizeName(app.label);
        if (app.checked) {
          enabledAppNames.add(app.label);
        }
        app.shown = NotificationManager2.getInstance().isCleanIgnoredPackage(app.packageInfo.packageName);
        if (app.shown) {
          pinnedAppNames.add(app.label);
        }
      }
      this.enabledAppNames = enabledAppNames;
      Collections.sort(apps, new EntryComparator(this));

    } catch (Exception e1) {
      // On failure the partly built and possibly unsorted list is still returned, and
      // enabledAppNames keeps its old value if the swap was not reached.
      logger.warn("loadInstalledAppInfos", e1);
    }
    return apps;
  }

  /**
   * Unlike loadInstalledAppInfos, this filters nothing except this app, so system packages are
   * included.
   */
  public List<String> loadInstalledPackageNames() {
    List<String> packageNames = new ArrayList<String>();
    try {
      List<PackageInfo> e = getInstalledPackages2();
      String myName = this.context.getPackageName();
      for (PackageInfo pi : e) {
        if (!myName.equals(pi.packageName)) {
          packageNames.add(pi.packageName);
        }
      }
    } catch (Exception e1) {
      logger.warn("loadInstalledApps", e1);
    }
    return packageNames;
  }

}

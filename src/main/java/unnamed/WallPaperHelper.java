/*
 * Manages downloaded wallpapers on disk and the preference strings that track them. Each url maps
 * to "<md5 of url>.jpg" in the app's wallpapers folder. downloadWallPaper streams into a
 * ".prepared" file through WallPaperDownloadHandler, which renames it to that path and appends the
 * url to the "$$$$"-joined list in PKEY_DOWNLOAD_FILE_PATH. changeWallPaper walks that list, using
 * PKEY_CURRENT_FILE_URL as its cursor, and loads the chosen image as the lock background. An
 * instance holds a context and one DownloadCallback; the static methods handle the settings, the
 * daily alarm and the prepare service.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.receiver.NetworkStatusReceiver;
import com.rendalia.lockscreen.wallpaper.WallPaperConfigActivity;
import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperJsonItem;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;
import com.jerome.bitmapcache.utils.IoUtils;
import com.jerome.bitmapcache.utils.Md5;
import com.loopj.android.http.AsyncHttpClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WallPaperHelper {
    private static final Logger logger = LoggerFactory.getLogger("WallPaperHelper");
    /**
     * Read only by notifyResult, and a null value drops results. Set it before downloadWallPaper,
     * because a result can arrive during that call when the file already exists.
     */
    private DownloadCallback callback;
    Context context;

    public WallPaperHelper(Context context) {
        this.context = context;
    }

    /**
     * Exact-match search by equals; a null array or a missing item gives -1.
     */
    private static int indexOfItem(String[] urls, String cur) {
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (urls[i].equals(cur))
                    return i;
            }
        }
        return -1;
    }

    /**
     * Null when CommonUtils.getAppDir returns null; the folder is created in prepareFilePath, not
     * here.
     */
    public static File getWallPaperDir(Context context) {
        File aDir = CommonUtils.getAppDir(context);
        return aDir == null ? null : new File(aDir, "wallpapers");
    }

    /**
     * Empty string when nothing has been saved.
     */
    public static String getSavedVersion(Context context) {
        SettingsStore prefs = new SettingsStore(context);
        return prefs.getStringOrDefault("PKEY_SAVED_VERSION", "");
    }

    /**
     * Collects each paper's thumburl into a JSON array string; a null or empty paper list gives
     * "".
     */
    public static String buildThumbUrlsJson(Context context, WallPaperJson json) {
        List<WallPaperJsonItem> list = json.papers;
        if (list != null && !list.isEmpty()) {
            JSONArray ja = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                WallPaperJsonItem item = list.get(i);
                ja.put(item.thumburl);
            }
            if (ja.length() > 0)
                return ja.toString();
        }
        return "";
    }

    public static String getWallPaperPath(Context context, String url) {
        File wpFolder = getWallPaperDir(context);
        // The file name depends only on the url's MD5, so the same url always resolves to the same
        // file, which is what isPrepared checks.
        return new File(wpFolder, Md5.encode(url) + ".jpg").getAbsolutePath();
    }

    /**
     * Starts from an empty "<md5>.prepared" file, deleting any leftover first; the wallpapers
     * folder is created if missing. Returns null if the file cannot be created, which
     * downloadWallPaper reports as failure.
     */
    private String prepareFilePath(String url) {
        File folder = getWallPaperDir(context);
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        File f = new File(folder, Md5.encode(url) + ".prepared");
        // If the delete fails, createNewFile returns false instead of throwing, and the path is
        // still returned.
        if (f.exists()) {
            f.delete();
        }
        String absPath = null;
        try {
            f.createNewFile();
            absPath = f.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return absPath;
    }

    // Today at 23:59
    private static Date getDailyAlarmTime() {
        Calendar calTemp = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the result is exactly 23:59:00.000 in
        // the default time zone.
        cal.clear();
        cal.set(Calendar.YEAR, calTemp.get(Calendar.YEAR));
        cal.set(Calendar.MONTH, calTemp.get(Calendar.MONTH));
        cal.set(Calendar.DAY_OF_MONTH, calTemp.get(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        return cal.getTime();
    }

    /**
     * Returns the strings of a JSON array. Every exception is caught, so the result is never null:
     * bad input gives an empty list or the items read before the error.
     */
    public static List<String> parseUrlList(String json) {
        List<String> urls = new ArrayList<String>();
        try {
            JSONArray ja = new JSONArray(json);
            for (int i = 0; i < ja.length(); i++) {
                urls.add(ja.getString(i));
            }
            return urls;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urls;
    }

    /**
     * Acts only while auto-change is on. It continues when Wi-Fi is connected or
     * isWifiDownloadEnabled is false. It then starts the prepare service with type 1 if default
     * download urls are stored, and stops it otherwise. Exceptions are logged, not rethrown.
     */
    public static void prepareNextWallPaper(Context context) {
        try {
            if (WallPaperHelper2.isAutoChangeEnabled(context)) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Null on devices without Wi-Fi, which counts as not connected.
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if ((wifiInfo != null && wifiInfo.isConnected())
                        || !WallPaperHelper2.isWifiDownloadEnabled(context)) {
                    if (hasDownloadUrls(context))
                        WallPaperPrepareService.startServiceWithType(context, 1);
                    else
                        WallPaperPrepareService.stopPrepareService(context);
                }
            }
        } catch (NullPointerException e) {
            logger.error("WallPaperHelper.NullPointerException", e);
        } catch (Exception e) {
            logger.error("WallPaperHelper.Exception", e);
        }
    }

    /**
     * Starts a new thread that calls changeWallPaper(context, url) through ApplyWallPaperRunnable;
     * nothing is downloaded here.
     */
    public static void downloadInBackground(Context context, String url) {
        new Thread(new ApplyWallPaperRunnable(context, url)).start();
    }

    /**
     * Copies only when dst is missing and src exists; an existing dst is left as it is.
     */
    public static void copyFileIfMissing(File src, File dst) throws IOException {
        if (!dst.exists() && src.exists()) {
            dst.createNewFile();

            InputStream in = new FileInputStream(src);
            OutputStream out = new FileOutputStream(dst);
            IoUtils.copy(in, out);
        }
    }

    /**
     * Exceptions from the callback are printed and swallowed, so they do not reach the thread that
     * reported the result.
     */
    void notifyResult(boolean result, String url) {
        if (callback != null)
            try {
                callback.onDownloadResult(result, url);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Asks getRunningTasks for up to two tasks and checks the top activity of the first. It
     * returns true only when that activity is WallPaperConfigActivity; an empty list or a missing
     * top activity gives false.
     */
    public static boolean isWallPaperActivityOnTop(Context context) {
        boolean ret = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(2);
        if (appTasks != null && appTasks.size() > 0) {
            ComponentName topActivity = appTasks.get(0).topActivity;
            if (topActivity == null)
                return false;
            String activityName = topActivity.getClassName();
            if (WallPaperConfigActivity.class.getName().equals(activityName))
                ret = true;
        }
        return ret;
    }

    /**
     * url must not be null; an unset current url compares as false.
     */
    public static boolean isCurrentFile(Context context, String url) {
        return url.equals(getCurrentFileUrl(context));
    }

    /**
     * Only a finished .jpg counts as prepared; a .prepared file does not.
     */
    private boolean isPrepared(String url) {
        File f = new File(getWallPaperPath(context, url));
        return f != null && f.exists();
    }

    public static String getFilesToDelete(Context context) {
        SettingsStore prefs = new SettingsStore(context);
        return prefs
                .getStringOrDefault("PKEY_AUTO_CHANGE_NEED_DELETEFILES", "");
    }

    /**
     * Stores "" rather than null as the current url.
     */
    public static void clearCurrentFile(Context context) {
        setCurrentFileUrl(context, "");
    }

    // With a null url, moves on to the downloaded wallpaper after the current one
    public static void changeWallPaper(Context context, String url) {
        if (url == null) {
            String fullPaths = getDownloadFilePaths(context);
            // split never returns null and drops trailing empty strings. Example: "a$$$$b$$$$c"
            // gives [a, b, c].
            String[] urls = fullPaths.split("\\$\\$\\$\\$");
            if (urls == null || TextUtils.isEmpty(fullPaths))
                return;
            // Trace with [a, b, c]. An unknown or unset current url goes to a, current a goes to
            // b, and current c goes to "", which falls back to the built-in lock background. After
            // that, "" matches nothing, so the next call starts at a again.
            int curIndex = indexOfItem(urls, getCurrentFileUrl(context));
            if (curIndex == -1) {
                url = urls[0];
            } else if (curIndex < urls.length - 1) {
                url = urls[curIndex + 1];
            } else if (curIndex >= urls.length - 1) {
                url = "";
            }
        }
        if (TextUtils.isEmpty(url)) {
            // The selected wallpaper is cleared only when the lock drawable could be loaded as the
            // background. The current url is cleared either way.
            if (MainApp.getInstance().getBackgroundManager().loadBackgroundResource(R.drawable.lock)) {
                WallPaperHelper2.clearCurrentSelected(context);
            }
            clearCurrentFile(context);
        } else {
            String imgPath = getWallPaperPath(context, url);
            // The selected path is saved only when the image could be loaded as the background. The
            // current url is stored either way.
            if (MainApp.getInstance().getBackgroundManager().loadBackground(imgPath)) {
                WallPaperHelper2.saveCurrentSelected(context, imgPath);
            }
            setCurrentFileUrl(context, url);
        }
    }

    /**
     * True when the stored default download string is non-empty; its content is not parsed.
     */
    public static boolean hasDownloadUrls(Context context) {
        return !TextUtils.isEmpty(getDefaultDownloadUrls(context));
    }

    // Downloaded urls, joined by "$$$$"
    public static String getDownloadFilePaths(Context context) {
        SettingsStore prefs = new SettingsStore(context);
        return prefs.getStringOrDefault("PKEY_DOWNLOAD_FILE_PATH", "");
    }

    /**
     * Sets one RTC_WAKEUP alarm at 23:59 today, only while auto-change is on, which broadcasts to
     * NetworkStatusReceiver with the time as an extra. The fixed data uri, action and request code
     * 0 make every call produce a matching PendingIntent, so a later call replaces the earlier
     * alarm. An alarm time that has already passed fires right away.
     */
    public static void startDailyAlarm(Context context) {
        if (WallPaperHelper2.isAutoChangeEnabled(context)) {
            LogUtil.info("WallPaperHelper", "startDailyAlarm");
            AlarmManager alarmm = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, NetworkStatusReceiver.class);

            Date date = getDailyAlarmTime();
            long time = date.getTime();
            intent.setData(Uri.parse("content://1000"));
            intent.putExtra("time", time);
            intent.setAction(WallPaperPrepareService.class.getName());
            PendingIntent sender = PendingIntent
                    .getBroadcast(context, 0, intent, 0);
            LogUtil.info("WallPaperHelper", "time is " + time);
            alarmm.set(AlarmManager.RTC_WAKEUP, time, sender);

        }
    }

    /**
     * Replaces the whole stored value with addonStr.
     */
    public static void saveFilesToDelete(Context context, String addonStr) {
        SettingsStore prefs = new SettingsStore(context);
        prefs.putString("PKEY_AUTO_CHANGE_NEED_DELETEFILES", addonStr);
    }

    /**
     * Default is null when no value is stored.
     */
    public static String getCurrentFileUrl(Context context) {
        SettingsStore prefs = new SettingsStore(context);
        return prefs.getStringOrDefault("PKEY_CURRENT_FILE_URL", null);
    }

    /**
     * Appends path after a "$$$$" separator unless cur already contains it as a substring; an
     * empty list becomes just path. Example: "a" plus b gives "a$$$$b".
     */
    public static void addDownloadFilePath(Context context, String path) {
        String cur = getDownloadFilePaths(context);
        if (!TextUtils.isEmpty(cur)) {
            if (cur.contains(path))
                return;
            cur = cur + "$$$$" + path;
        } else {
            cur = path;
        }
        SettingsStore prefs = new SettingsStore(context);
        prefs.putString("PKEY_DOWNLOAD_FILE_PATH", cur);
    }

    public static String getDefaultDownloadUrls(Context context) {
        SettingsStore prefs = new SettingsStore(context);
        return prefs.getStringOrDefault("PKEY_DEFAULT_DOWNLOAD_URLS", "");
    }

    /**
     * Removes by text replacement. A leading "a" in "a$$$$b" leaves "b", "b" in "a$$$$b" leaves
     * "a", and a sole "a" becomes "". Nothing is stored when path is absent.
     */
    public static void removeDownloadFilePath(Context context, String path) {
        String cur = getDownloadFilePaths(context);
        if (!TextUtils.isEmpty(cur) && cur.contains(path)) {
            if (cur.indexOf(path) == 0) {
                cur = cur.replace(path + "$$$$", "");
                if (cur.contains(path))
                    cur = cur.replace(path, "");
            } else {
                cur = cur.replace("$$$$" + path, "");
            }
            SettingsStore prefs = new SettingsStore(context);
            prefs.putString("PKEY_DOWNLOAD_FILE_PATH", cur);
        }
    }

    /**
     * Reads urls as a JSON array and removes each one from the downloaded list; invalid JSON gives
     * an empty list, so nothing is removed.
     */
    public static void removeDownloadFilePaths(Context context, String urls) {
        List<String> list = parseUrlList(urls);
        if (list != null)
            for (String url : list) {
                removeDownloadFilePath(context, url);
            }
    }

    public static void setCurrentFileUrl(Context context, String url) {
        SettingsStore prefs = new SettingsStore(context);
        prefs.putString("PKEY_CURRENT_FILE_URL", url);
    }

    public static void setDefaultDownloadUrls(Context context, String urls) {
        SettingsStore prefs = new SettingsStore(context);
        prefs.putString("PKEY_DEFAULT_DOWNLOAD_URLS", urls);
    }

    public static void setSavedVersion(Context context, String version) {
        SettingsStore prefs = new SettingsStore(context);
        prefs.putString("PKEY_SAVED_VERSION", version);
    }

    /**
     * If the .jpg already exists, it reports success at once on the caller's thread. Otherwise it
     * creates an empty .prepared file, reporting failure at once if that is not possible, and
     * starts an asynchronous GET that streams into the file. WallPaperDownloadHandler reports the
     * outcome later.
     */
    public void downloadWallPaper(String url) {
        if (isPrepared(url)) {
            notifyResult(true, url);
            return;
        }
        String fileName = prepareFilePath(url);
        if (TextUtils.isEmpty(fileName)) {
            notifyResult(false, url);
            return;
        }
        File f = new File(fileName);
        WallPaperDownloadHandler handler = new WallPaperDownloadHandler(this, f, url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(url, handler);
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }
}

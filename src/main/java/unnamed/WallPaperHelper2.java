/*
 * Static helpers for the lock-screen wallpaper feature: settings read and written through
 * SettingsStore, file paths under the app's wallpapers directory, parsing of the remote list, and
 * picking and applying a wallpaper. The selected list is kept as one string of entries separated
 * by ###, each entry in the form path@@@timestamp, and joinEntries and splitEntries convert
 * between that string and the list. refreshWallpapersIfDue decides when a change is due,
 * AutoChangeRunnable calls applySelectedWallpaper on a new thread, and that method picks a random
 * entry other than the current one and records it on success.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.wallpaper.WallPaperJson;
import com.rendalia.lockscreen.wallpaper.WallPaperJsonItem;
import com.google.gson.Gson;
import com.jerome.bitmapcache.utils.Md5;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class WallPaperHelper2 {

    public static int getThumbWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A third of the screen width plus 100 pixels, e.g. a width of 1080 gives 360 + 100 = 460.
        return metrics.widthPixels / 3 + 100;
    }

    public static long getLastChangeTime(Context context) {
        // 0 means no change time has been saved yet, which refreshWallpapersIfDue treats as a
        // first run.
        return new SettingsStore(context).getLong("PKEY_LAST_WALL_PAPER_TIME", 0l); //$NON-NLS-1$
    }

    public static WallPaperJson parseJson(String response) {
        // The response must hold a JSON object; malformed text makes Gson throw, and callers catch
        // that.
        WallPaperJson paperJson = new Gson().fromJson(response, WallPaperJson.class);
        paperJson.clearDefault();
        return paperJson;
    }

    public static File getWallpaperDir(Context context) {
        File rootDir = CommonUtils.getAppDir(context);
        // Null when CommonUtils has no app directory; the wallpapers folder itself is not created
        // here.
        if (rootDir == null) {
            return null;
        }
        return new File(rootDir, "wallpapers"); //$NON-NLS-1$
    }

    public static File renameToJpg(File file) {
        // Replaces every occurrence of "temp" in the whole absolute path, e.g. /w/ab.temp becomes
        // /w/ab.jpg; an existing target is deleted first.
        String path = file.getAbsolutePath().replace("temp", "jpg"); //$NON-NLS-1$ //$NON-NLS-2$
        File newFie = new File(path);
        if (newFie.exists()) {
            newFie.delete();
        }
        try {
            newFie.createNewFile();
            file.renameTo(newFie);
            return newFie;
        } catch (IOException e) {
            e.printStackTrace();
            try {
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return null;
        }
    }

    public static String getManualSelectedPath(Context context) {
        // Empty string when no manual selection was saved; the clear method stores that same
        // value.
        return new SettingsStore(context).getStringOrDefault("PKEY_MANUAL_SELECTED_FILEPATH", ""); //$NON-NLS-1$
    }

    public static void clearManualSelected(Context context) {
        saveManualSelectedPath(context, ""); //$NON-NLS-1$
    }

    public static String getImagePath(Context context, String originalUrl) {
        // Cache files are named by the MD5 of the URL plus .jpg, so a given URL always maps to the
        // same file in the wallpapers directory.
        String fileName = Md5.encode(originalUrl) + ".jpg"; //$NON-NLS-1$
        return new File(getWallpaperDir(context), fileName).getAbsolutePath();
    }

    private static String joinEntries(List<WallPaperEntry> selectedList) {
        if (selectedList == null || selectedList.size() == 0) {
            return ""; //$NON-NLS-1$
        }
        StringBuilder builder = new StringBuilder();
        for (WallPaperEntry entry : selectedList) {
            builder.append(entry.toString());
            builder.append("###"); //$NON-NLS-1$
        }
        builder.substring(0, builder.length() - 3);
        return builder.toString();
    }

    /**
     * Items keep the listLocalJpgs order, newest first, and carry only a path.
     */
    public static List<WallPaperItem> getLocalItems(Context context) {
        List<WallPaperItem> list = new ArrayList<WallPaperItem>();
        List<String> paths = listLocalJpgs(context);
        for (String path : paths) {
            WallPaperItem item = new WallPaperItem(WallPaperItem.TYPE_LOCAL);
            item.path = path;
            list.add(item);
        }
        return list;
    }

    /**
     * The thumbnail URL becomes the item id and the original URL the download URL; a null list or
     * null papers give an empty list.
     */
    public static List<WallPaperItem> toItems(WallPaperJson json) {
        List<WallPaperItem> list = new ArrayList<WallPaperItem>();
        if (json == null || json.papers == null) {
            return list;
        }
        for (WallPaperJsonItem jsonItem : json.papers) {
            WallPaperItem item = new WallPaperItem(WallPaperItem.TYPE_REMOTE);
            item.url = jsonItem.originalurl;
            item.id = jsonItem.thumburl;
            list.add(item);
        }
        return list;
    }

    /**
     * An empty or null string yields an empty list; each piece goes through WallPaperEntry's
     * parsing constructor, so a malformed piece throws.
     */
    private static List<WallPaperEntry> splitEntries(String path) {
        List<WallPaperEntry> entries = new ArrayList<WallPaperEntry>();
        if (!TextUtils.isEmpty(path)) {
            String[] entriesStr = path.split("###"); //$NON-NLS-1$
            if (entriesStr != null) {
                for (String str : entriesStr) {
                    entries.add(new WallPaperEntry(str));
                }
            }
        }
        return entries;
    }

    /**
     * Returns null when fewer than two entries exist, so a pick can differ from the current one.
     * The loop redraws until the path differs from the stored current selection, e.g. with entries
     * A and B and current A, it draws until it gets B.
     */
    public static WallPaperEntry pickRandomEntry(Context context) {
        List<WallPaperEntry> entries = getSelectedList(context);
        int size = entries.size();
        if (size <= 1) {
            return null;
        } else {

            WallPaperEntry entry = null;
            int position = -1;

            do {
                position = new Random().nextInt(size);
                entry = entries.get(position);
            } while (entry.path.equals(getCurrentSelectedRaw(context)));

            return entry;

        }
    }

    /**
     * Linear search by exact path; the first match wins and null means none.
     */
    public static WallPaperEntry findEntry(String path, List<WallPaperEntry> entries) {
        for (WallPaperEntry entry : entries) {
            if (entry.path.equals(path)) {
                return entry;
            }
        }
        return null;
    }

    public static void saveLastChangeTime(Context context, long time) {
        new SettingsStore(context).putLong("PKEY_LAST_WALL_PAPER_TIME", time); //$NON-NLS-1$
    }

    public static void saveManualSelectedPath(Context context, String path) {
        new SettingsStore(context).putString("PKEY_MANUAL_SELECTED_FILEPATH", path); //$NON-NLS-1$
    }

    public static void saveSelectedList(Context context, List<WallPaperEntry> entries) {
        new SettingsStore(context).putString("PKEY_SELECTED_WALLPAPER_FILE_PATH_LIST", joinEntries(entries)); //$NON-NLS-1$
    }

    public static void saveMoveFlag(Context context, boolean b) {
        new SettingsStore(context).putBoolean("PKEY_IS_WALL_PAPER_MOVE", b); //$NON-NLS-1$
    }

    /**
     * With no saved time and no unlock or shake, the current time is saved and nothing changes,
     * which starts the one-hour clock. Otherwise a change starts after an hour or on unlock or
     * shake, and only the timed case saves the new time. Example: with the last change at t, a
     * plain call at t + 30 min does nothing, while one at t + 65 min changes and stores its time.
     */
    public static void refreshWallpapersIfDue(Context context, boolean unlockOrShake, boolean notifyAfter) {
        long lastChange = getLastChangeTime(context);
        if (lastChange == 0 && !unlockOrShake) {
            saveLastChangeTime(context, System.currentTimeMillis());
        } else {
            long now = System.currentTimeMillis();
            long timePassed = now - lastChange;
            // one hour
            long notifyInterval = 3600000L;
            if (timePassed >= notifyInterval || unlockOrShake) {
                // notifyAfter is passed as the override flag, so when no random entry is
                // available, the manual selection is applied only if it is true.
                new Thread(new AutoChangeRunnable(context, notifyAfter)).start();
                if (!unlockOrShake) {
                    saveLastChangeTime(context, now);
                }
            }
        }
    }

    /**
     * Callbacks run on the main thread, so a caller on a worker thread (WallPaperFetchTask retries
     * from doInBackground) can start a fetch too.
     */
    public static void fetchWallpaperList(KeyValueStore<String, String> cache, int screenWidth, int screenHeight, WallPaperFetchCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable = new WallPaperFetcher(callback, screenWidth, screenHeight, cache, handler);
        // Each call starts its own thread and fetcher; calls that overlap each do a separate
        // request.
        new Thread(runnable).start();
    }

    public static boolean isMoveEnabled(Context context) {
        // Defaults to true when never saved, as do the auto-change, shake and wifi-download flags
        // below.
        return new SettingsStore(context).getBoolean("PKEY_IS_WALL_PAPER_MOVE", true); //$NON-NLS-1$
    }

    public static boolean isImageCached(Context context, String url) {
        // True only for an existing regular file at the MD5-named cache path of the URL.
        File imageFile = new File(WallPaperHelper2.getImagePath(context, url));
        return imageFile.exists() && imageFile.isFile();
    }

    public static File getLocalDir(Context context) {
        File wallpaperDir = getWallpaperDir(context);
        if (wallpaperDir != null) {
            File localDir = new File(wallpaperDir, "local"); //$NON-NLS-1$
            // Creates the folder, along with the wallpapers parent, when it is absent.
            if (!localDir.exists()) {
                localDir.mkdirs();
            }
            return localDir;
        }
        return null;
    }

    public static String getSelectedPath(Context context) {
        return new SettingsStore(context).getStringOrDefault("PKEY_SELECTED_WALLPAPER_FILE_PATH", ""); //$NON-NLS-1$
    }

    public static String getTempPath(Context context, String url) {
        // Any existing temp file for the URL is deleted and recreated empty, so each download
        // starts from an empty file; null means creation failed.
        File tempFile = new File(getWallpaperDir(context), Md5.encode(url) + ".temp"); //$NON-NLS-1$
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
            return tempFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<String> listLocalJpgs(Context context) {
        List<String> list = new ArrayList<String>();
        File localDir = getLocalDir(context);
        if (localDir != null) {
            // Sorted newest first before filtering, so the returned .jpg paths keep that order;
            // other files and directories are skipped.
            File[] jpgs = localDir.listFiles();
            if (jpgs != null) {
                try {
                    Arrays.sort(jpgs, new LastModifiedComparator());
                    if (jpgs != null) {
                        for (File jpg : jpgs) {
                            String path = jpg.getAbsolutePath();
                            if (jpg.isFile() && path.endsWith(".jpg")) { //$NON-NLS-1$
                                list.add(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    public static void clearCurrentSelected(Context context) {
        saveCurrentSelected(context, ""); //$NON-NLS-1$
    }

    public static void saveCurrentSelected(Context context, String path) {
        new SettingsStore(context).putString("PKEY_CURRENT_SELECTED_WALL_PAPER", path); //$NON-NLS-1$
    }

    public static void saveAutoChange(Context context, boolean isAutoChange) {
        new SettingsStore(context).putBoolean("PKEY_IS_WALL_PAPER_AUTO_CHANGE", isAutoChange); //$NON-NLS-1$
    }

    public static boolean isAutoChangeEnabled(Context context) {
        return new SettingsStore(context).getBoolean("PKEY_IS_WALL_PAPER_AUTO_CHANGE", true); //$NON-NLS-1$
    }

    public static File newTempFile(Context context) {
        File localDir = getLocalDir(context);
        if (localDir != null) {
            // Named by the current millisecond with a .temp extension; the file is not created on
            // disk here.
            File file = new File(localDir, System.currentTimeMillis() + ".temp"); //$NON-NLS-1$
            return file;
        } else {
            return null;
        }
    }

    public static String getCurrentWallpaper(Context context) {
        String path = new SettingsStore(context).getStringOrDefault("PKEY_CURRENT_SELECTED_WALL_PAPER", ""); //$NON-NLS-1$
        // This marker value means the bundled drawable is in use rather than a file, so the empty
        // string is returned.
        if (path.equals("PKEY_SELECTE_WALLPAPER_RESOURCE")) {
            return ""; //$NON-NLS-1$
        }
        try {
            File file = new File(path);
            // A stored path whose file no longer exists also yields the empty string.
            if (!file.exists()) {
                return ""; //$NON-NLS-1$
            }
        } catch (Exception e) {
            e.printStackTrace();
            return ""; //$NON-NLS-1$
        }
        return path;
    }

    public static List<WallPaperEntry> getSelectedList(Context context) {
        String path = new SettingsStore(context).getStringOrDefault("PKEY_SELECTED_WALLPAPER_FILE_PATH_LIST", ""); //$NON-NLS-1$
        return splitEntries(path);
    }

    public static void saveShakeFlag(Context context, boolean shake) {
        new SettingsStore(context).putBoolean("PKEY_IS_WALL_PAPER_CHANGE_BY_SHAKE", shake); //$NON-NLS-1$
    }

    public static boolean isShakeEnabled(Context context) {
        return new SettingsStore(context).getBoolean("PKEY_IS_WALL_PAPER_CHANGE_BY_SHAKE", true); //$NON-NLS-1$
    }

    public static String getCurrentSelectedRaw(Context context) {
        // Unlike getCurrentWallpaper, returns the stored value as it is, without the marker or
        // file-existence checks.
        return new SettingsStore(context).getStringOrDefault("PKEY_CURRENT_SELECTED_WALL_PAPER", ""); //$NON-NLS-1$
    }

    public static void saveWifiDownloadFlag(Context context, boolean isWallPaperDownloadOnWifiOpen) {
        new SettingsStore(context).putBoolean("PKEY_IS_WALL_PAPER_DOWNLOAD_ON_WIFI_OPEN", isWallPaperDownloadOnWifiOpen); //$NON-NLS-1$
    }

    public static boolean isWifiDownloadEnabled(Context context) {
        return new SettingsStore(context).getBoolean("PKEY_IS_WALL_PAPER_DOWNLOAD_ON_WIFI_OPEN", true); //$NON-NLS-1$
    }

    public static void refreshWallpapers(Context context, boolean unlockOrShake) {
        // Same as refreshWallpapersIfDue with notifyAfter false, so AutoChangeRunnable runs
        // without override.
        refreshWallpapersIfDue(context, unlockOrShake, false);
    }

    public static boolean isLastVersionSuccess(Context context) {
        // Defaults to false when never saved, unlike the other flags here.
        return new SettingsStore(context).getBoolean("PKEY_IS_DATA_FROM_LAST_VERSION_SUCCESS", false); //$NON-NLS-1$
    }

    /**
     * Falls back to the manual selection only when no random entry exists and override is true. A
     * real path is loaded as the background, while an empty path or the marker loads the bundled
     * lock drawable. The stored current and manual selections change only when loading succeeds.
     */
    public static void applySelectedWallpaper(Context context, boolean override) {
        WallPaperEntry entry = WallPaperHelper2.pickRandomEntry(context);
        if (entry == null) {
            if (!override) {
                return;
            }
            entry = new WallPaperEntry();
            entry.path = WallPaperHelper2.getManualSelectedPath(context);
        }
        if (!TextUtils.isEmpty(entry.path) && !entry.path.equals("PKEY_SELECTE_WALLPAPER_RESOURCE")) { //$NON-NLS-1$
            boolean setSuccess = MainApp.getInstance().getBackgroundManager().loadBackground(entry.path);
            if (setSuccess) {
                WallPaperHelper2.saveCurrentSelected(context, entry.path);
                // The applied path also becomes the manual selection, so a later fallback with
                // override reapplies it.
                WallPaperHelper2.saveManualSelectedPath(context, entry.path);
            }

        } else {
            boolean setSuccess = MainApp.getInstance().getBackgroundManager().loadBackgroundResource(R.drawable.lock);
            if (setSuccess) {
                // Both selections are set to empty, which getCurrentWallpaper and a later fallback
                // treat as the bundled drawable.
                WallPaperHelper2.clearCurrentSelected(context);
                WallPaperHelper2.clearManualSelected(context);
            }
        }
    }

    public static void saveLastVersionSuccess(Context context, boolean isSuccess) {
        new SettingsStore(context).putBoolean("PKEY_IS_DATA_FROM_LAST_VERSION_SUCCESS", isSuccess); //$NON-NLS-1$
    }
}

/*
 * Runs wallpaper preparation steps in the background, picking the step from an integer type passed
 * in the start intent: syncing the remote list, fetching a list sized to the screen, reconciling
 * the saved version, downloading pending paths, loading the cached paper, or cleaning the cache.
 * Most steps hand work to tasks and runnables built around this service, which read and change its
 * state through the static accessors at the end. The shared state is the pending path list, its
 * parallel downloaded flags, the request counter and the destroyed flag. startPendingDownloads
 * must run before those flags are read, since it allocates them. Completion is signalled by
 * posting a ServiceStopRunnable to the main handler.
 */
package com.rendalia.lockscreen.wallpaper;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.rendalia.lockscreen.MainApp;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.LogUtil;
import unnamed.AppConfig;
import unnamed.WallPaperHelper;
import unnamed.DownloadCallback;
import unnamed.WallPaperDownloadListener;
import unnamed.ServiceStopRunnable;
import unnamed.WallPaperRefreshRunnable;
import unnamed.CacheCleanTask;
import unnamed.ListLoadTask;
import unnamed.CopyFilesTask;
import unnamed.ManualPathRunnable;
import unnamed.WallPaperFetchTask;
import unnamed.WallPaperApplyCallback;
import unnamed.WallPaperHelper2;

public class WallPaperPrepareService extends Service {
  public static final Logger LOG = LoggerFactory.getLogger("WallPaperPrepareService");
  /**
   * Built when the service is constructed, and handed to the downloader each time
   * startPendingDownloads creates one.
   */
  private DownloadCallback downloadListener = new WallPaperDownloadListener(this);
  private WallPaperHelper downloader;
  /**
   * Holds one entry per pending path and is allocated in startPendingDownloads; onDestroy clears
   * the stored download list only when every entry is true.
   */
  private boolean[] downloadedFlags;
  private Handler mainHandler;
  private Context appContext;
  private AppConfig config;
  /**
   * Intent extra key that carries the type number switched on in onStartCommand.
   */
  public static String serviceTypeKey = "IKEY_SERVICE_TYPE";
  private List<String> pendingPaths;
  private boolean destroyed;
  /**
   * Incremented once for each recognised start type; other code can read or overwrite it through
   * getRequestCount and setRequestCount.
   */
  private int requestCount;

  /**
   * Returns local-midnight epoch milliseconds for a yyyy-MM-dd string. It returns 0 when the
   * string is empty, when it does not split into exactly three dash parts (for example "a-b"), or
   * when parsing throws.
   */
  @SuppressLint("SimpleDateFormat")
  private long parseDateToMillis(String showdate) {
    long millis = 0 ;
    if (! TextUtils.isEmpty(showdate)) {
      String[] parts = showdate.split("-");
      if (parts != null && parts.length == 3) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
          millis = formatter.parse(showdate).getTime();
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
    }
    return millis;
  }

  /**
   * Returns the thumburl of the first item whose show_date falls on today's local date, or null if
   * the list is null or nothing matches. An unparseable date gives 0, which never equals today's
   * midnight.
   */
  private String findThumbUrlForToday(WallPaperJson json) {
    List<WallPaperJsonItem> papers = json.papers;
    Calendar today = Calendar.getInstance();
    Calendar dateCal = Calendar.getInstance();
    // clear() zeroes the hour, minute, second and millisecond fields, so the result is midnight
    // and can equal the parsed date's value exactly.
    today.clear();
    today.set(Calendar.YEAR, dateCal.get(Calendar.YEAR));
    today.set(Calendar.MONTH, dateCal.get(Calendar.MONTH));
    today.set(Calendar.DAY_OF_MONTH, dateCal.get(Calendar.DAY_OF_MONTH));
    if (papers != null) {
      for (WallPaperJsonItem paper: papers) {
        if (today.getTimeInMillis() == parseDateToMillis(paper.show_date)) {
          String url = paper.thumburl;
          return url;
        }
      }
    }
    return null;
  }

  public static void startPrepare(Context context) {
    startServiceWithType(context, 5);
  }

  /**
   * Does nothing unless auto change is enabled, so every caller except startCleanUp is gated by
   * that setting.
   */
  public static void startServiceWithType(Context context, int type) {
    if (WallPaperHelper2.isAutoChangeEnabled(context)) {
      Intent intent = new Intent(context, WallPaperPrepareService.class);
      intent.putExtra(serviceTypeKey, type);
      context.startService(intent);
    }
  }

  /**
   * If the saved version equals the remote one, it re-records stored files and seeds the delete
   * list. Otherwise it compares the versions numerically: with saved "3" and remote 5, the gap of
   * 2 clears recorded paths, saves version 5, stores fresh thumb URLs and empties the delete list.
   * With saved "4", only the download URLs are rebuilt and the saved version stays unchanged.
   */
  private void checkVersion(WallPaperJson json) {
    int configVersion = 0;
    String version = WallPaperHelper.getSavedVersion(this);
    if (! version.equals(json.version + "")) {
      int versionCode = 0;
      try {
        // configVersion is assigned only after the parse succeeds, so an unparseable saved version
        // leaves both values at 0 and takes the else branch; a lower remote version does the same.
        versionCode = Integer.parseInt(version);
        configVersion = json.version;
      } catch (Exception e) {
        LOG.debug("checkVersion", e);
      }
      if (configVersion - versionCode >= 2) {
        // 如果相差两个版本，则清理之前所以缓存
        WallPaperHelper.removeDownloadFilePaths(appContext, WallPaperHelper.getFilesToDelete(appContext));
        WallPaperHelper.setSavedVersion(appContext, json.version + "");
        String downloadUrls = WallPaperHelper.buildThumbUrlsJson(appContext, json);
        WallPaperHelper.setDefaultDownloadUrls(appContext, downloadUrls);
        WallPaperHelper.saveFilesToDelete(appContext, "");
      } else {
        // 否则将需要下载壁纸保留
        String downloadUrls = WallPaperHelper.buildThumbUrlsJson(appContext, json);
        WallPaperHelper.setDefaultDownloadUrls(appContext, downloadUrls);
      }
    } else {
      // When the versions match, the delete list is filled from the remote thumb URLs only if it
      // is currently empty, so an existing list is kept.
      deleteStaleFiles(this);

      String downloadUrls = WallPaperHelper.buildThumbUrlsJson(appContext, json);
      String delUrls = WallPaperHelper.getFilesToDelete(appContext);
      // 用remote json数据 填充 删除集合
      if (TextUtils.isEmpty(delUrls)) {
        WallPaperHelper.saveFilesToDelete(appContext, downloadUrls);
      }
    }
  }
  /**
   * Type 5 passes true and type 6 passes false.
   */
  private void syncWallPapers(final boolean userRequest) {
    WallPaperFetchTask task = new WallPaperFetchTask(this, userRequest);
    task.execute();
  }

  /**
   * Returns false when there is no Wi-Fi NetworkInfo or it is not connected.
   */
  private boolean isWifiConnected() {
    ConnectivityManager conn = (ConnectivityManager)
        getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    if (info != null && info.isConnected()) {
      return true;
    }
    return false;
  }

  /**
   * Real metrics (API 17+) include the system bars. Taking the smaller side as width makes the
   * request portrait in any rotation: a 1920x1080 landscape reading asks for 1080 by 1920.
   */
  @SuppressLint("NewApi")
  private void fetchWallPapers(final boolean checkDownload) {
    DisplayMetrics metrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    Display display = windowManager.getDefaultDisplay();
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    final int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
    final int minHeight = Math.max(metrics.widthPixels, metrics.heightPixels);

    WallPaperHelper2.fetchWallpaperList(config, minWidth, minHeight,
        new WallPaperApplyCallback(this, checkDownload));
  }

  /**
   * True when auto change is on and either Wi-Fi-only download is off, or it is on and Wi-Fi is
   * connected; && binds tighter than ||.
   */
  private boolean canFetchNow() {
    return WallPaperHelper2.isAutoChangeEnabled(this) && (WallPaperHelper2.isWifiDownloadEnabled(this) && isWifiConnected() || !WallPaperHelper2.isWifiDownloadEnabled(this));
  }

  /**
   * With no current URL it falls back to the default-paper task; otherwise it starts a background
   * download and posts completion straight away, without waiting for that download.
   */
  private void loadCachedPaper() {
    String url = WallPaperHelper.getCurrentFileUrl(appContext);
    if (url == null) {
      fetchDefaultPapers();
    } else {
      WallPaperHelper.downloadInBackground(appContext, url);
      notifyDownloadsDone();
    }
  }

  public static void startLoadCachedPaper(Context context) {
    startServiceWithType(context, 7);
  }

  private void fetchDefaultPapers() {
    ListLoadTask task = new ListLoadTask(this);
    task.execute();
  }

  public static void startBackgroundSync(Context context) {
    startServiceWithType(context, 6);
  }

  public static void startFetchDefaultPapers(Context context) {
    startServiceWithType(context, 4);
  }

  /**
   * Unlike the other starters, this one skips the auto-change check, so type 8 runs even when auto
   * change is off.
   */
  public static void startCleanUp(Context context) {
    Intent intent = new Intent(context, WallPaperPrepareService.class);
    intent.putExtra(serviceTypeKey, 8);
    context.startService(intent);
  }

  private void checkDownloadedFiles() {
    CacheCleanTask task = new CacheCleanTask(this);
    task.execute();
  }

  private void checkAndDownload() {
    // This local list shadows the field, so the pendingPaths field is not updated here.
    List<String> pendingPaths = WallPaperHelper.parseUrlList(WallPaperHelper.getDefaultDownloadUrls(this));
    if (WallPaperHelper.hasDownloadUrls(this)) {
      CopyFilesTask task = new CopyFilesTask(this, pendingPaths, this);
      task.execute();
    } else {
      notifyDownloadsDone();
    }
  }

  public static void stopPrepareService(Context context) {
    context.stopService(new Intent(context, WallPaperPrepareService.class));
  }

  /**
   * Reloads the path list and resets the flags and the destroyed state on every call. If URLs
   * exist but parse to an empty list, neither branch runs, so nothing is scheduled and no
   * completion is posted.
   */
  private void startPendingDownloads() {
    pendingPaths = WallPaperHelper.parseUrlList(WallPaperHelper.getDefaultDownloadUrls(this));
    downloadedFlags = new boolean[pendingPaths.size()];
    destroyed = false;
    if (! WallPaperHelper.hasDownloadUrls(this)) {
      LogUtil.info("WallPaperPrepareService", "onStartCommand no need Download...");
      notifyDownloadsDone();
    } else if (pendingPaths.size() > 0){
      LogUtil.info("WallPaperPrepareService", "onStartCommand need download...");
      downloader = new WallPaperHelper(this);
      downloader.setCallback(downloadListener);

      // While the wallpaper activity is on top, completion is posted instead of a download;
      // otherwise only the first path is scheduled here.
      if (WallPaperHelper.isWallPaperActivityOnTop(getApplicationContext())) {
        notifyDownloadsDone();
      } else {
        scheduleDownload(pendingPaths.get(0));
      }
    }
  }

  /**
   * Splits the stored paths and passes each one whose file still exists on disk back to
   * addDownloadFilePath. An empty string splits to one empty element, so the isEmpty test is what
   * returns early.
   */
  private void deleteStaleFiles(Context context) {
    String urls = WallPaperHelper.getDownloadFilePaths(context);
    // Each $ is escaped because it is a regex anchor, so the separator is four literal dollar
    // signs.
    String[] urlArray = urls.split("\\$\\$\\$\\$");
    if (TextUtils.isEmpty(urls) || urlArray == null || urlArray.length == 0) {
      return;
    } else {
      for (String url : urlArray) {
        File file = new File(WallPaperHelper.getWallPaperPath(appContext, url));
        if (file != null && file.exists()) {
          WallPaperHelper.addDownloadFilePath(appContext, url);
        }
      }
    }
  }

  /**
   * A zero-length flag array counts as all done and clears the stored URLs too. A null array,
   * meaning startPendingDownloads never ran, leaves them untouched.
   */
  private void finishIfAllDownloaded(Context context) {
    if (downloadedFlags != null) {
      boolean allDone = true;
      for (int i = 0; i < downloadedFlags.length; i++) {
        if (! downloadedFlags[i]) {
          allDone = false;
        }
      }
      if (allDone) {
        // 这里认为所有图片都下载成功则不需要继续下载
        WallPaperHelper.setDefaultDownloadUrls(context, "");
      }
    }
  }

  /**
   * Start-only service; binding returns no interface.
   */
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LogUtil.info("WallPaperPrepareService", "onCreate---");
    config = MainApp.getInstance().appConfig;
    appContext = this;
    // The Handler binds to the looper of the thread running onCreate, the main thread, so every
    // posted runnable runs there.
    mainHandler = new Handler();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    LogUtil.info("WallPaperPrepareService", "onDestroy");
    // Set before the flag check so that callbacks still running after shutdown can see it through
    // isDestroyed.
    destroyed = true;
    finishIfAllDownloaded(this);
  }

  public void incrementRequestCount() {
    requestCount = requestCount + 1;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // A null intent, as delivered on a sticky restart, leaves type 0, which matches no case. An
    // intent without the extra defaults to type 1.
    int type = 0;
    if (intent != null) {
      type = intent.getIntExtra(serviceTypeKey, 1);
    }
    LOG.info("onStartCommand service is " + type);
    switch (type) {
      case 1:
        incrementRequestCount();
        startPendingDownloads();
        break;
      case 2:
        incrementRequestCount();
        fetchWallPapers(true);
        break;
      case 3:
        incrementRequestCount();
        checkAndDownload();
        break;
      case 4:
        incrementRequestCount();
        fetchDefaultPapers();
        break;
      case 5:
        incrementRequestCount();
        syncWallPapers(true);
        break;
      case 6:
        incrementRequestCount();
        syncWallPapers(false);
        // Besides the background sync, it posts a WallPaperRefreshRunnable to run after 10
        // seconds.
        mainHandler.postDelayed(new WallPaperRefreshRunnable(this), 10000);
        break;
      case 7:
        incrementRequestCount();
        loadCachedPaper();
        break;
      case 8:
        incrementRequestCount();
        checkDownloadedFiles();
        break;
    }
    return super.onStartCommand(intent, flags, startId);
  }

  public void scheduleDownload(String path) {
    mainHandler.post(new ManualPathRunnable(this, path));
  }

  public void notifyDownloadsDone() {
    mainHandler.post(new ServiceStopRunnable(this));
  }

  // Access for the tasks, listeners and runnables in the unnamed package that do the steps.

  public static boolean canFetchNowFor(WallPaperPrepareService service) {
    return service.canFetchNow();
  }

  public static void checkVersionFor(WallPaperPrepareService service, WallPaperJson json) {
    service.checkVersion(json);
  }

  public static void fetchWallPapersFor(WallPaperPrepareService service, boolean checkDownload) {
    service.fetchWallPapers(checkDownload);
  }

  public static String findThumbUrl(WallPaperPrepareService service, WallPaperJson json) {
    return service.findThumbUrlForToday(json);
  }

  public static void prepareDownloads(WallPaperPrepareService service) {
    service.startPendingDownloads();
  }

  public static AppConfig getConfig(WallPaperPrepareService service) {
    return service.config;
  }

  public static Context getContext(WallPaperPrepareService service) {
    return service.appContext;
  }

  /**
   * Returns the live array rather than a copy, so writes through it are what finishIfAllDownloaded
   * later checks.
   */
  public static boolean[] getDownloadedFlags(WallPaperPrepareService service) {
    return service.downloadedFlags;
  }

  public static WallPaperHelper getDownloader(WallPaperPrepareService service) {
    return service.downloader;
  }

  public static Handler getHandler(WallPaperPrepareService service) {
    return service.mainHandler;
  }

  /**
   * Live list reference; startPendingDownloads replaces it on each call.
   */
  public static List<String> getPendingPaths(WallPaperPrepareService service) {
    return service.pendingPaths;
  }

  public static int getRequestCount(WallPaperPrepareService service) {
    return service.requestCount;
  }

  public static void setRequestCount(WallPaperPrepareService service, int count) {
    service.requestCount = count;
  }

  public static boolean isDestroyed(WallPaperPrepareService service) {
    return service.destroyed;
  }
}

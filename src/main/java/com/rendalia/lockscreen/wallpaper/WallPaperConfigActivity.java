package com.rendalia.lockscreen.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.jerome.bitmapcache.core.AsynImageLoader;
import com.jerome.bitmapcache.utils.IoUtils;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ui.activity.GuestureAppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityNavigator;
import unnamed.ApplyCallback;
import unnamed.ApplyClickCallback;
import unnamed.BackgroundManager;
import unnamed.CommonUtils;
import unnamed.ConfigRefreshCallback;
import unnamed.DownloadManager;
import unnamed.ReportHelper;
import unnamed.WallPaperAdapter;
import unnamed.WallPaperApplyTask;
import unnamed.WallPaperDownloadQueue;
import unnamed.WallPaperEntry;
import unnamed.WallPaperHelper2;
import unnamed.WallPaperItem;
import unnamed.WallPaperLoadCallback;
import unnamed.WallPaperRefreshCallback;
import unnamed.WallPaperRow;

/**
 * The wallpaper screen: a header with the wallpaper switches, then the user's own wallpapers (with
 * a slot to add one), the bundled wallpaper and the papers of the server's list, three a row.
 * With auto change off, a tap selects or deselects a wallpaper; the selected ones take turns on
 * the lock screen, and the choice takes effect when the screen is left. With auto change on, a tap
 * makes that paper the current one at once. Papers not on the device are downloaded on a tap, one
 * at a time.
 */
public class WallPaperConfigActivity extends GuestureAppActivity {
  static final String LIST_URL = "http://api.wallpapers.example/wallpaper/getlist";
  /** Stands for the bundled wallpaper in the selected list, as in WallPaperHelper2. */
  static final String RESOURCE_PATH = "PKEY_SELECTE_WALLPAPER_RESOURCE";
  /** Report id of the bundled wallpaper. */
  static final String RESOURCE_ID = "http://127.0.0.1/1001.jpg";

  private final Handler mainHandler = new Handler();
  private Context context;
  private ListView listView;
  private View loadingView;
  private WallPaperAdapter adapter;
  private DownloadManager downloadManager;
  private WallPaperDownloadQueue downloadQueue;
  private WallPaperApplyTask applyTask;
  private ApplyCallback applyCallback;
  private ConfigRefreshCallback refreshCallback;
  private List<WallPaperEntry> selectedList;
  /** The server list last shown; null until one was read. */
  private WallPaperJson paperJson;
  private boolean loading;
  /** The selection changed since the screen was last left. */
  private boolean changed;

  public static void start(Context context) {
    context.startActivity(new Intent(context, WallPaperConfigActivity.class));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wall_paper_config);
    initWindow();
    setTitleText(R.string.lbl_wallpaper);
    setBackgroundById(R.id.layout_root);

    context = getApplicationContext();
    selectedList = WallPaperHelper2.getSelectedList(this);
    listView = (ListView) findViewById(R.id.lvWallPaper);
    loadingView = findViewById(R.id.pbLoading);

    adapter = new WallPaperAdapter(this, this, new ArrayList<WallPaperRow>(), new AsynImageLoader(this));
    downloadManager = new DownloadManager(this, adapter);
    adapter.setDownloadManager(downloadManager);
    downloadQueue = new WallPaperDownloadQueue(this);
    applyTask = new WallPaperApplyTask(this, null);
    applyCallback = new ApplyClickCallback(this);
    refreshCallback = new WallPaperRefreshCallback(this);

    listView.addHeaderView(new WallPaperHeaderView(this, adapter));
    listView.setAdapter(adapter);
    loadWallPapers(this, true, true);
  }

  @Override
  public void onPause() {
    super.onPause();
    if (changed) {
      changed = false;
      applyCallback.onApply();
    }
  }

  @Override
  public void onDestroy() {
    mainHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * A picked image is copied into the local wallpaper folder off the main thread; the list is
   * reloaded when the copy is done.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == ActivityNavigator.REQUEST_PICK_WALLPAPER && resultCode == RESULT_OK
        && data != null && data.getData() != null) {
      final Uri uri = data.getData();
      final boolean visible = adapter.getCount() > 0;
      new Thread(new Runnable() {
        @Override
        public void run() {
          if (importImage(uri)) {
            refreshCallback.onResult(visible);
          } else {
            mainHandler.post(new Runnable() {
              @Override
              public void run() {
                CommonUtils.showToast(WallPaperConfigActivity.this, R.string.wall_paper_import_error);
              }
            });
          }
        }
      }).start();
    }
  }

  /**
   * Copies the image to a new "<millis>.temp" file in the local folder and renames it to .jpg.
   * False when anything fails; a partial file is removed.
   */
  private boolean importImage(Uri uri) {
    File temp = WallPaperHelper2.newTempFile(context);
    if (temp == null) {
      return false;
    }
    InputStream in = null;
    OutputStream out = null;
    try {
      in = getContentResolver().openInputStream(uri);
      out = new FileOutputStream(temp);
      IoUtils.copy(in, out);
      out.close();
      out = null;
      return WallPaperHelper2.renameToJpg(temp) != null;
    } catch (Exception e) {
      logger.warn("importImage " + uri, e);
      temp.delete();
      return false;
    } finally {
      IoUtils.closeStream(in);
      IoUtils.closeStream(out);
    }
  }

  /**
   * Removes a deleted local wallpaper from the list and from the selection.
   */
  public void removeItem(WallPaperItem item) {
    if (isSelected(this, item.path)) {
      deselect(this, item.path);
    }
    applyWallPaperJson(this, false, null);
  }

  /**
   * Shows the list from what is stored (local files, the cached server list) as soon as it is
   * read off the main thread; with fetch the server's list is asked for then, and replaces it when
   * it arrives. firstLoad: the list is new on screen, so it starts at the top.
   */
  public static void loadWallPapers(final WallPaperConfigActivity activity, final boolean firstLoad, final boolean fetch) {
    activity.loading = true;
    new AsyncTask<Object, Object, WallPaperJson>() {
      @Override
      protected WallPaperJson doInBackground(Object... params) {
        try {
          String response = MainApp.getInstance().appConfig.get(LIST_URL);
          if (!TextUtils.isEmpty(response)) {
            return WallPaperHelper2.parseJson(response);
          }
        } catch (Exception e) {
          activity.logger.warn("loadWallPapers", e);
        }
        return null;
      }

      @Override
      protected void onPostExecute(WallPaperJson json) {
        activity.loading = false;
        if (activity.isFinishing()) {
          return;
        }
        applyWallPaperJson(activity, firstLoad, json);
        if (fetch) {
          activity.fetchWallPapers(firstLoad);
        }
      }
    }.execute();
  }

  /**
   * Asks with the same screen size as WallPaperPrepareService, so both get the same papers.
   */
  private void fetchWallPapers(boolean firstLoad) {
    DisplayMetrics metrics = new DisplayMetrics();
    Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    if (Build.VERSION.SDK_INT >= 17) {
      display.getRealMetrics(metrics);
    } else {
      display.getMetrics(metrics);
    }
    WallPaperHelper2.fetchWallpaperList(MainApp.getInstance().appConfig,
        Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels),
        new WallPaperLoadCallback(this, firstLoad));
  }

  /**
   * Rebuilds the rows: the add slot and the local wallpapers, then the bundled wallpaper and the
   * papers of json. A null json keeps the papers last shown.
   */
  public static void applyWallPaperJson(WallPaperConfigActivity activity, boolean firstLoad, WallPaperJson json) {
    if (json != null) {
      activity.paperJson = json;
    }
    List<WallPaperRow> rows = new ArrayList<WallPaperRow>();
    List<WallPaperItem> localItems = new ArrayList<WallPaperItem>();
    localItems.add(new WallPaperItem(WallPaperItem.TYPE_ADD));
    localItems.addAll(WallPaperHelper2.getLocalItems(activity));
    addSection(rows, activity.getString(R.string.wall_paper_local), localItems);

    List<WallPaperItem> paperItems = new ArrayList<WallPaperItem>();
    WallPaperItem resource = new WallPaperItem(WallPaperItem.TYPE_RESOURCE);
    resource.id = RESOURCE_ID;
    paperItems.add(resource);
    paperItems.addAll(WallPaperHelper2.toItems(activity.paperJson));
    addSection(rows, activity.getString(R.string.wall_paper_online), paperItems);

    activity.adapter.setItems(rows);
    activity.loadingView.setVisibility(View.GONE);
    if (firstLoad) {
      activity.listView.setSelection(0);
    }
  }

  /** A title row, then the items three a row. */
  private static void addSection(List<WallPaperRow> rows, String title, List<WallPaperItem> items) {
    rows.add(new WallPaperRow(title));
    for (int i = 0; i < items.size(); i += 3) {
      rows.add(new WallPaperRow(new ArrayList<WallPaperItem>(items.subList(i, Math.min(i + 3, items.size())))));
    }
  }

  /**
   * Puts path on the lock screen now; an empty path or the bundled wallpaper's marker puts the
   * bundled wallpaper.
   */
  public static void applyWallPaper(WallPaperConfigActivity activity, String path) {
    BackgroundManager backgroundManager = MainApp.getInstance().getBackgroundManager();
    if (TextUtils.isEmpty(path) || RESOURCE_PATH.equals(path)) {
      if (backgroundManager.loadBackgroundResource(R.drawable.lock)) {
        WallPaperHelper2.clearCurrentSelected(activity);
      }
    } else if (backgroundManager.loadBackground(path)) {
      WallPaperHelper2.saveCurrentSelected(activity, path);
    }
    activity.adapter.notifyDataSetChanged();
  }

  public static boolean isLoading(WallPaperConfigActivity activity) {
    return activity.loading;
  }

  public static boolean isSelected(WallPaperConfigActivity activity, String path) {
    return WallPaperHelper2.findEntry(path, activity.selectedList) != null;
  }

  /**
   * Adds path to the selected wallpapers and makes it the manual choice; type is the kind of item
   * it came from (WallPaperItem.TYPE_*).
   */
  public static void setSelected(WallPaperConfigActivity activity, String path, int type) {
    activity.logger.debug("select " + path + ", type " + type);
    if (WallPaperHelper2.findEntry(path, activity.selectedList) == null) {
      activity.selectedList.add(new WallPaperEntry(path, System.currentTimeMillis()));
      WallPaperHelper2.saveSelectedList(activity, activity.selectedList);
    }
    WallPaperHelper2.saveManualSelectedPath(activity, path);
    activity.changed = true;
  }

  /**
   * Removes path from the selected wallpapers. If it was the manual choice, the latest selected
   * one left takes its place, or none.
   */
  public static void deselect(WallPaperConfigActivity activity, String path) {
    WallPaperEntry entry = WallPaperHelper2.findEntry(path, activity.selectedList);
    if (entry != null) {
      activity.selectedList.remove(entry);
      WallPaperHelper2.saveSelectedList(activity, activity.selectedList);
    }
    if (path.equals(WallPaperHelper2.getManualSelectedPath(activity))) {
      WallPaperEntry latest = null;
      for (WallPaperEntry e : activity.selectedList) {
        if (latest == null || e.compareByTime(latest) > 0) {
          latest = e;
        }
      }
      WallPaperHelper2.saveManualSelectedPath(activity, latest == null ? "" : latest.path);
    }
    activity.changed = true;
  }

  /**
   * Selects path; with apply it is also put on the lock screen right away, on the next turn of
   * the main thread.
   */
  public static void selectPaper(WallPaperConfigActivity activity, String path, int type, boolean apply) {
    setSelected(activity, path, type);
    if (apply) {
      activity.applyTask.setPendingPath(path);
      activity.mainHandler.removeCallbacks(activity.applyTask);
      activity.mainHandler.post(activity.applyTask);
    }
  }

  /** Reports a tap on a paper (action "select"); id is its thumbnail url. */
  public static void recordSelection(WallPaperConfigActivity activity, String id, String action) {
    ReportHelper.reportWallpaper(id, action);
  }

  /** Reports how a download ended: result "success" or "fail". */
  public static void logDownloadResult(WallPaperConfigActivity activity, String url, String result) {
    ReportHelper.reportWallpaper(url, result);
  }

  public static Context getContext(WallPaperConfigActivity activity) {
    return activity.context;
  }

  public static Context getActivityContext(WallPaperConfigActivity activity) {
    return activity;
  }

  public static Handler getMainHandler(WallPaperConfigActivity activity) {
    return activity.mainHandler;
  }

  public static Handler getHandler(WallPaperConfigActivity activity) {
    return activity.mainHandler;
  }

  public static WallPaperAdapter getAdapter(WallPaperConfigActivity activity) {
    return activity.adapter;
  }

  public static WallPaperDownloadQueue getDownloadQueue(WallPaperConfigActivity activity) {
    return activity.downloadQueue;
  }
}

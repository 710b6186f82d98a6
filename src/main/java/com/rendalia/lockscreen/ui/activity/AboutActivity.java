package com.rendalia.lockscreen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.model.UpdateInfo;

import java.io.File;

import unnamed.AboutActivityHandler;
import unnamed.AboutFeedbackClickListener;
import unnamed.AboutLogoClickListener;
import unnamed.BackgroundTaskRunner;
import unnamed.BundleUtils;
import unnamed.CheckUpdateTask;
import unnamed.DownloadManagerHelper;
import unnamed.DownloadRequest;
import unnamed.ShortcutUtils;

/**
 * About screen with update check, feedback entry and version line. The static accessors let the
 * handler and click-listener classes reach private state.
 */
public class AboutActivity extends GuestureAppActivity {
  private ImageView logoView;
  private final int versionCheckCode = 1;
  private final int downloadCode = 2;
  private Handler handler;
  /**
   * Set while a CheckUpdateTask is in flight so repeated taps start no second check. It is cleared
   * only through setChecking.
   */
  private boolean checking = false;

  private boolean downloading = false;

  public AboutActivity() {
    this.handler = new AboutActivityHandler(this);
  }

  public static Handler getHandler(AboutActivity aboutActivity) {
    return aboutActivity.handler;
  }

  public static ImageView getLogoView(AboutActivity aboutActivity) {
    return aboutActivity.logoView;
  }

  /**
   * With no network it only shows the no-internet toast. During a running check a tap shows the
   * same "checking" toast but starts nothing.
   */
  private void checkUpdate() {
    if (BundleUtils.isNetworkConnected(this.getApplicationContext())) {
      if (this.checking) {
        BundleUtils.showToastById(this.getApplicationContext(), R.string.checking);
      } else {
        BundleUtils.showToastById(this.getApplicationContext(), R.string.checking);
        this.checking = true;
        BackgroundTaskRunner.getInstance().execute(new CheckUpdateTask(this));
      }
    } else {
      BundleUtils.showToast(this.getApplicationContext(), this.getString(R.string.no_internet));
    }
  }

  /**
   * ui must not be null. When ui.from is true it opens the store page. Otherwise it downloads
   * "<package name>.apk" into the download dir, and if that dir is null it shows only the failure
   * toast.
   */
  public static void openUpdate(final Context context, UpdateInfo ui) {
    if (ui.from) {
      ShortcutUtils.openStorePage(context);
    } else {
      String downloadFile = context.getPackageName() + ".apk";
      File cacheDir = BundleUtils.getDownloadDir();
      if (cacheDir != null) {
        File storedFile = new File(cacheDir, downloadFile);
        startDownload(context, ui.downloadurl, storedFile, downloadFile);
        BundleUtils.showToastById(context, R.string.start_downloader);
      } else {
        BundleUtils.showToastById(context, R.string.fail_to_download);
      }
    }
  }

  private static void startDownload(final Context context, String url,
      final File file, String fileName) {
    DownloadRequest request = new DownloadRequest();
    // Fixed id, so every update download started here carries the same request id.
    request.requestId = 10010;
    request.filePath = file.getAbsolutePath();
    request.url = url;
    request.fileName = fileName;

    DownloadManagerHelper.startDownload(context, request);
  }

  public static void triggerCheckUpdate(AboutActivity aboutActivity) {
    aboutActivity.checkUpdate();
  }

  public static boolean isDownloading(AboutActivity aboutActivity) {
    return aboutActivity.downloading;
  }

  /**
   * Returns the value just stored, not the previous one; setChecking does the same.
   */
  public static boolean setDownloading(AboutActivity aboutActivity, boolean downloading) {
    aboutActivity.downloading = downloading;
    return downloading;
  }

  public static boolean setChecking(AboutActivity aboutActivity, boolean checking) {
    aboutActivity.checking = checking;
    return checking;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_about);

    // An OutOfMemoryError in the title bar is logged, and the rest of the screen is still built.
    try {
      setupTitleBar(this.findViewById(R.id.title_bar), true, false);
    } catch (OutOfMemoryError err) {
      logger.error("OutOfMemoryError", err);
    }
    this.initTitleViews();
    ViewGroup aboutLogoContainer = (ViewGroup) findViewById(R.id.about_logo_container);
    logoView = (ImageView) aboutLogoContainer.findViewById(R.id.logo);
    ((TextView) aboutLogoContainer.findViewById(R.id.title)).setText(R.string.update);
    aboutLogoContainer.setOnClickListener(new AboutLogoClickListener(this));

    ViewGroup aboutFeedbackContainer = (ViewGroup) findViewById(R.id.about_feedback_container);
    ((TextView) aboutFeedbackContainer.findViewById(R.id.title)).setText(R.string.feedback);
    aboutFeedbackContainer.setOnClickListener(new AboutFeedbackClickListener(this));

    ViewGroup aboutVersionContainer = (ViewGroup) findViewById(R.id.about_versioncode_container);
    TextView title = (TextView) aboutVersionContainer.findViewById(R.id.title);
    StringBuilder buffer = new StringBuilder();
    buffer.append(this.getResources().getText(R.string.version));
    buffer.append(ShortcutUtils.getVersionName(this));
    title.setText(buffer.toString());

    TextView titleView = (TextView) findViewById(R.id.title_text);
    titleView.setText(R.string.about);

    // Sent only after logoView and the containers are set up. The handler may use them, so this
    // must stay the last step.
    handler.sendEmptyMessage(1);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}

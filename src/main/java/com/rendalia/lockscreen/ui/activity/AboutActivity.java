/*
 * Shows the about screen with an update row, a feedback row and a version label, and drives the
 * update flow. checkUpdate starts at most one check at a time, guarded by network availability and
 * the checking flag, and hands the result to an AboutUpdateCallback. openUpdate then either opens
 * the app store or downloads a package file through DownloadNotifier. Public static accessors
 * expose the private handler, logo view and flags to code outside the class, and onCreate ends by
 * sending the handler message 1.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UpdateInfo;

import java.io.File;

import unnamed.AboutActivityHandler;
import unnamed.AboutFeedbackClickListener;
import unnamed.AboutLogoClickListener;
import unnamed.AboutUpdateCallback;
import unnamed.AppUtils;
import unnamed.CommonUtils;
import unnamed.DownloadNotifier;
import unnamed.DownloadTask;
import unnamed.UpdateManager;

public class AboutActivity extends GuestureAppActivity {
  private ImageView logoView;
  private final int versionCheckCode = 1;
  private final int downloadCode = 2;
  private Handler handler;
  /**
   * Set while an update check is in flight so repeated taps start no second check. It is cleared
   * only through setChecking.
   */
  private boolean checking = false;

  private boolean downloading = false;

  /**
   * The handler is built in the constructor, so it exists before onCreate sends its first message.
   */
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
   * Without a network only a no-internet toast appears. While a check is running, a repeated
   * request only shows the checking toast again and starts nothing.
   */
  private void checkUpdate() {
    if (CommonUtils.isNetworkAvailable(this.getApplicationContext())) {
      if (this.checking) {
        CommonUtils.showToast(this.getApplicationContext(), R.string.checking);
      } else {
        CommonUtils.showToast(this.getApplicationContext(), R.string.checking);
        this.checking = true;
        UpdateManager.getInstance().checkForUpdate(new AboutUpdateCallback(this));
      }
    } else {
      CommonUtils.showToast(this.getApplicationContext(), this.getString(R.string.no_internet));
    }
  }

  /**
   * When ui.from is true the store is opened and nothing is downloaded. Otherwise the file is
   * named after the package, so a package a.b is saved as a.b.apk in the external app directory.
   */
  public static void openUpdate(final Context context, UpdateInfo ui) {
    if (ui.from) {
      AppUtils.openAppStore(context);
    } else {
      String downloadFile = context.getPackageName() + ".apk";
      File cacheDir = CommonUtils.getExternalAppDir();
      // With no external app directory, no download starts and a failure toast is shown instead.
      if (cacheDir != null) {
        File storedFile = new File(cacheDir, downloadFile);
        startDownload(context, ui.downloadurl, storedFile, downloadFile);
        CommonUtils.showToast(context, R.string.start_downloader);
      } else {
        CommonUtils.showToast(context, R.string.fail_to_download);
      }
    }
  }

  private static void startDownload(final Context context, String url,
      final File file, String fileName) {
    DownloadTask request = new DownloadTask();
    // Every download started here uses this same fixed id.
    request.id = 10010;
    request.savePath = file.getAbsolutePath();
    request.url = url;
    request.fileName = fileName;

    DownloadNotifier.startDownload(context, request);
  }

  public static void triggerCheckUpdate(AboutActivity aboutActivity) {
    aboutActivity.checkUpdate();
  }

  public static boolean isDownloading(AboutActivity aboutActivity) {
    return aboutActivity.downloading;
  }

  /**
   * Returns the value it stored, so callers can set and test the flag in one expression.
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
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.activity_about);

    try {
      // An OutOfMemoryError while setting the title-bar background is logged, and the screen is
      // built without that background.
      setBackgroundView(this.findViewById(R.id.title_bar));
    } catch (OutOfMemoryError err) {
      logger.error("OutOfMemoryError", err);
    }
    this.initWindow();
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
    // The version label is the resource text directly followed by the version name, with no
    // separator added here.
    buffer.append(this.getResources().getText(R.string.version));
    buffer.append(AppUtils.getVersionName(this));
    title.setText(buffer.toString());

    TextView titleView = (TextView) findViewById(R.id.title_text);
    titleView.setText(R.string.about);

    // Sent last, after logoView has been assigned.
    handler.sendEmptyMessage(1);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}

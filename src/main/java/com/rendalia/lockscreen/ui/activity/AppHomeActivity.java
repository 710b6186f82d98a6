/*
 * Hosts the app's main settings screen. onCreate inflates the home layout, wires each settings row
 * to a listener object that receives this activity, and registers lockStatusObserver with
 * UpdateManager; onDestroy removes it again. onResume re-reads stored preferences (private mode,
 * language, weather location, password type, RAM cleaner, wallpaper auto-change) into the views,
 * so changes made on other screens appear when the user returns. refreshTask is posted on
 * uiHandler one minute after each resume and cancelled in onPause. The static accessors at the end
 * let the separate listener and task classes, which hold only the activity, reach its private
 * fields.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UpdateInfo;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;

import java.io.File;

import unnamed.NotificationStatusReporter;
import unnamed.DownloadTask;
import unnamed.DownloadNotifier;
import unnamed.LockUtils;
import unnamed.NotificationManager2;
import unnamed.PatternStorage;
import unnamed.Analytics;
import unnamed.PinCodeChecker;
import unnamed.UpdateCheckCallback;
import unnamed.OpenInitSettingClickListener;
import unnamed.RateUsClickListener;
import unnamed.CheckUpdateClickListener;
import unnamed.FeedbackClickListener;
import unnamed.FacebookClickListener;
import unnamed.FeedbackButtonClickListener;
import unnamed.UserAgreementClickListener;
import unnamed.PrivacyClickListener;
import unnamed.PrivacyOpenClickListener;
import unnamed.CleanerSettingClickListener;
import unnamed.FocusSwitchTask;
import unnamed.ContentRefreshTask;
import unnamed.ResetClickListener;
import unnamed.TriggerClickListener;
import unnamed.PasswordSettingClickListener;
import unnamed.RamCleanToggleListener;
import unnamed.WallPaperClickListener;
import unnamed.AutoRefreshToggleListener;
import unnamed.WeatherSettingClickListener;
import unnamed.LanguageSettingClickListener;
import unnamed.LanguageUtils;
import unnamed.NotificationSettingClickListener;
import unnamed.PrivateModeToggleListener;
import unnamed.HomeActionClickListener;
import unnamed.WallPaperShortcutClickListener;
import unnamed.ShareClickListener;
import unnamed.WallPaperAutoUpdateTask;
import unnamed.MainPageTipsPopup;
import unnamed.AppPrefs;
import unnamed.CustomDialog;
import unnamed.CleanMemoryOverlay;
import unnamed.RatingHelper;
import unnamed.CommonUtils;
import unnamed.StringUtils;
import unnamed.ScreenUtils;
import unnamed.AppUtils;
import unnamed.UpdateManager;
import unnamed.WallPaperHelper2;
import unnamed.WeatherManager;
import unnamed.UpdateCallback;

public class AppHomeActivity extends BaseActivity {
    private TextView languageSelected;
    /**
     * Assigned in initWeatherItem. It stays null if the weather row is absent, because that method
     * swallows the resulting exception.
     */
    private TextView weatherLocationText;
    /**
     * Location parts that refreshWeatherLabel reads from preferences and uses only to build the
     * label text.
     */
    private String weatherCountryName;
    private String weatherState;
    private String weatherCity;
    private View likeUsFacebookButton;
    private View feedbackButton;
    private View rootView;
    /**
     * Mirrors the stored "notification.private_mode" flag; set in onCreate and re-synced in
     * onResume.
     */
    CheckBox privateModeCheckBox;
    private CheckBox cleanerCheckBox;
    private ImageView notificationBadge;
    private ImageView updateBadge;
    /**
     * Null until setUpdateCallback stores a popup. It is dismissed when scheduleUpdateCheck finds
     * nothing pending, and again in onDestroy.
     */
    private MainPageTipsPopup updateCallback;
    private WallPaperAutoUpdateTask screenHelper = new WallPaperAutoUpdateTask(this);

      /**
       * Read and written only through isCheckingUpdate and setCheckingUpdate, so collaborators
       * share one in-progress flag.
       */
      private boolean checkingUpdate = false;
    /**
     * Added to the UpdateManager singleton in onCreate and removed in onDestroy; the two calls
     * must stay paired.
     */
    final UpdateCallback lockStatusObserver = new UpdateCheckCallback(this);
    /**
     * Created on the first resume where the float-window permission is missing, then reused and
     * shown again on later such resumes.
     */
    private CustomDialog miuiDialog = null;
    /**
     * Posted by initWindow and removed by cancelRefresh; it is public so other code can post or
     * remove this same instance.
     */
    public final Runnable refreshTask = new FocusSwitchTask(this);
    /**
     * Created while the activity is constructed, which happens on the main thread, so tasks posted
     * here run on the main thread.
     */
    private Handler uiHandler = new Handler();
    /**
     * Fills a row of parent that carries a hint line (the guide's checklist uses it too). A missing
     * root, title or hint view is skipped without error. When the hint view exists, the holder view
     * is hidden in its place and must then be present.
     */
    public static void bindSettingItem(View parent, int layoutId, int titleResId, int hintResId, View.OnClickListener clickListener) {
        ViewGroup root = (ViewGroup) parent.findViewById(layoutId);
        if (root != null) {
            TextView textView = (TextView) root.findViewById(R.id.txtItemTitle);
            if (textView != null) {
                textView.setText(titleResId);
            }

            TextView txtItemHint = (TextView) root.findViewById(R.id.txtItemHint);
            if (txtItemHint != null) {
                txtItemHint.setText(hintResId);
                txtItemHint.setVisibility(View.VISIBLE);

                View holder = root.findViewById(R.id.holder);
                holder.setVisibility(View.GONE);
            }

            // The listener covers the whole row, so a tap anywhere on it triggers the action.
            root.setOnClickListener(clickListener);
        }
    }

    /**
     * Plain-row variant of bindSettingItem. A layout id absent from the current layout is ignored,
     * so the same call works whether or not the row is in the layout.
     */
    private void setupItem(int layoutId, int titleResId, View.OnClickListener clickListener) {
        ViewGroup root = (ViewGroup) findViewById(layoutId);
        if (root != null) {
            TextView textView = (TextView) root.findViewById(R.id.txtItemTitle);
            if (textView != null) {
                textView.setText(titleResId);
            }

            root.setOnClickListener(clickListener);
        }
    }

    /**
     * Chooses how to install an update. When updateInfo.from is true, the app store is opened and
     * nothing is downloaded. Otherwise the APK is saved as "<package name>.apk" in the external
     * app directory; for package a.b the file is a.b.apk. A null directory shows only the
     * storage-unavailable toast.
     */
    public static void startUpdate(Context context, UpdateInfo updateInfo) {
        if (updateInfo.from) {
            AppUtils.openAppStore(context);
            return;
        }

        String pkg = context.getPackageName();
        String filename = pkg + ".apk";

        File path = CommonUtils.getExternalAppDir();
        if (path != null) {
            File file = new File(path, filename);
            startDownload(context, updateInfo.downloadurl, file, filename);

            // The toast only confirms that the task was handed to DownloadNotifier, not that the
            // download finished.
            CommonUtils.showToast(context, R.string.lbl_downloading_new_version);
        } else {
            CommonUtils.showToast(context, R.string.lbl_sd_card_not_availiable);
        }
    }

    /**
     * Packs the download into a DownloadTask for DownloadNotifier. The id is fixed at 10010, so
     * every update download uses the same task id.
     */
    private static void startDownload(Context context, String url, File file, final String fileName) {
        DownloadTask task = new DownloadTask();
        task.id = 10010;
        task.savePath = file.getAbsolutePath();
        task.url = url;
        task.fileName = fileName;

        DownloadNotifier.startDownload(context, task);
    }

    /**
     * Like setupItem, but also fills txtItemSubtitle. Nothing is null-checked, so the row and both
     * text views must exist. onResume calls it each time to refresh the password-type subtitle,
     * replacing the listener too.
     */
    private void setupSubtitleItem(int layoutId, int titleResId, int subTitleResId, View.OnClickListener clickListener) {
        ViewGroup root = (ViewGroup) findViewById(layoutId);
        root.setOnClickListener(clickListener);
        TextView titleTV = (TextView) root.findViewById(R.id.txtItemTitle);
        TextView subtitleTV = (TextView) root.findViewById(R.id.txtItemSubtitle);
        titleTV.setText(titleResId);
        subtitleTV.setText(subTitleResId);
    }

    /**
     * Outcome depends only on MainPageTipsPopup.hasPendingNotification. If a notification is
     * pending, a ContentRefreshTask is posted on rootView 300 ms later; otherwise any popup
     * already shown is dismissed.
     */
    private void scheduleUpdateCheck(boolean immediate) {
        if (MainPageTipsPopup.hasPendingNotification(this)) {
            rootView.postDelayed(new ContentRefreshTask(this), 300L);
        } else {
            if (updateCallback != null) {
                updateCallback.dismiss();
            }
        }
    }

    /**
     * Returns true unconditionally, so updateBadges always takes its GONE branch for cleanerBadge.
     */
    private boolean shouldShowCleanerBadge() {
        return true;
    }

    /**
     * Result is what checkNotificationPermission reports for a fresh NotificationManager2;
     * updateBadges shows the notification badge only when it is false.
     */
    private boolean hasNewMessage() {
        NotificationManager2 notificationManager2 = new NotificationManager2(this);
        return notificationManager2.checkNotificationPermission();
    }

    /**
     * Both rows contain a view with id img_new_message, so each lookup is scoped to its own row to
     * get two distinct badges. Both rows must exist or this throws.
     */
    private void bindBadgeViews() {
        ViewGroup utilityButton = (ViewGroup) findViewById(R.id.layoutNotification);
        ViewGroup updateButton = (ViewGroup) findViewById(R.id.layoutUpdate);
        notificationBadge = (ImageView) utilityButton.findViewById(R.id.img_new_message);
        updateBadge = (ImageView) updateButton.findViewById(R.id.img_new_message);
    }

    /**
     * Any exception, such as a missing weather row, is swallowed before weatherLocationText is
     * assigned, leaving the field null.
     */
    private void initWeatherItem() {
        try {
            LinearLayout item = (LinearLayout) findViewById(R.id.layoutWeather);
            item.setOnClickListener(new WeatherSettingClickListener(this));
            weatherLocationText = (TextView) findViewById(R.id.tvWeatherLocationSelected);
        } catch (Exception e) {
        }
    }

    /**
     * Exceptions are swallowed the same way as in initWeatherItem, leaving languageSelected
     * unassigned.
     */
    private void initLanguageItem() {
        try {
            LinearLayout item = (LinearLayout) findViewById(R.id.layoutLanguage);
            item.setOnClickListener(new LanguageSettingClickListener(this));
            languageSelected = (TextView) findViewById(R.id.tvLanguageSelected);
        } catch (Exception e) {
        }

    }

    /**
     * Picks the permission screen by ROM version string. "V5" uses openPermissionEditor with the
     * package name and "V6" uses openPermissionEditorV6. Any other value, null included, falls
     * back to openPermissionEditor.
     */
    private void openMiuiPermissionSettings() {
        String currentRomVersion = LockUtils.getRomVersion();
        String currentPackageName = getPackageName();
        boolean openedPermissionValidate = false;
        if ("V5".equals(currentRomVersion)) {
            LockUtils.openPermissionEditor(AppHomeActivity.this, currentPackageName);
            openedPermissionValidate = true;
        } else if ("V6".equals(currentRomVersion)) {
            LockUtils.openPermissionEditorV6(AppHomeActivity.this);
            openedPermissionValidate = true;
        }

        if (false == openedPermissionValidate) {
            LockUtils.openPermissionEditor(AppHomeActivity.this, currentPackageName);
        }
    }

    /**
     * Sets each badge from its check: a true result hides the badge and false shows it. It runs on
     * every resume so state changed elsewhere is reflected.
     */
    private void updateBadges() {
        if (!shouldShowCleanerBadge()) {
            ScreenUtils.setViewsVisibility(View.VISIBLE, new View[]{cleanerBadge});
        } else {
            ScreenUtils.setViewsVisibility(View.GONE, new View[]{cleanerBadge});
        }

        if (!hasNewMessage()) {
            ScreenUtils.setViewsVisibility(View.VISIBLE, new View[]{notificationBadge});
        } else {
            ScreenUtils.setViewsVisibility(View.GONE, new View[]{notificationBadge});
        }
    }

    /**
     * Called from both onCreate and onResume. The checkbox is set before the new listener is
     * attached, so this listener does not see that change; on later calls the listener left from
     * the previous call is still attached.
     */
    private void initWallpaperItem() {
        ViewGroup item = (ViewGroup) findViewById(R.id.layoutWallpaperNew);
        TextView titleTV = (TextView) item.findViewById(R.id.txtItemTitle);
        CheckBox toggle = (CheckBox) item.findViewById(R.id.chkItem);
        item.setOnClickListener(new WallPaperClickListener(this));
        toggle.setChecked(WallPaperHelper2.isAutoChangeEnabled(getApplicationContext()));
        toggle.setOnCheckedChangeListener(new AutoRefreshToggleListener(this));
    }

    /**
     * Removing before posting keeps at most one pending refreshTask, so repeated resumes do not
     * stack copies. It runs 60 000 ms (one minute) after the latest call.
     */
    void initWindow() {
        uiHandler.removeCallbacks(refreshTask);
        uiHandler.postDelayed(refreshTask, 60000L);
    }

    /**
     * True if the stored "hasCreateShortCut" flag is set (default false) or AppUtils reports the
     * shortcut. The flag is checked first, so once it is stored the AppUtils query is skipped.
     */
    boolean hasCreatedShortcut() {
        return AppPrefs.getBooleanPrefOr("hasCreateShortCut", false)
                || AppUtils.isShortcutCreated(this);
    }

    /**
     * Called from onPause, so refreshTask cannot fire while the screen is paused; onResume reposts
     * it through initWindow.
     */
    void cancelRefresh() {
        uiHandler.removeCallbacks(refreshTask);
    }

    /**
     * The stored value "AUTO", or none yet, means follow the system language and shows the
     * follow-system label. Any other value is shown as stored.
     */
    void refreshLanguageLabel() {
        String languageName = AppPrefs.getStringPref("language");
        if (LanguageUtils.isAutoLanguage(languageName)) {
            languageSelected.setText(R.string.lbl_follow_system);
        } else {
            languageSelected.setText(languageName);
        }
    }

    /**
     * Auto location, or no stored city, shows the auto-location text. Otherwise the label is
     * "city,state,country", or "city,country" when the state is empty; for example Paris, an empty
     * state and France give "Paris,France". Inner exceptions are logged and reported; outer ones
     * are dropped silently.
     */
    void refreshWeatherLabel() {
        try {
            boolean isAutoLocation = AppPrefs.getBooleanPref("weather_city_automatic");
            if (isAutoLocation) {
                weatherLocationText.setText(getString(R.string.lbl_auto_location));
                weatherLocationText.setVisibility(View.VISIBLE);
            } else {
                String weatherCityId = AppPrefs.getStringPref("weather_city");
                if (StringUtils.isNotEmpty(weatherCityId)) {
                    try {
                        // Only this branch null-checks weatherLocationText. The auto-location
                        // branches rely on the outer catch when it is null.
                        if (weatherLocationText != null) {
                            weatherCountryName = AppPrefs.getStringPref("weather_country_name");
                            weatherState = AppPrefs.getStringPref("weather_state");
                            // Same "weather_city" value whose emptiness was just checked as
                            // weatherCityId.
                            weatherCity = AppPrefs.getStringPref("weather_city");
                            if (StringUtils.isNotEmpty(weatherState)) {
                                weatherLocationText.setText(weatherCity + "," + weatherState + "," + weatherCountryName);
                            } else {
                                weatherLocationText.setText(weatherCity + "," + weatherCountryName);
                            }
                            weatherLocationText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        logger.warn("Weather", CommonUtils.getExceptionMessage(e));
                        Analytics.logException(e, false);
                    }
                } else {
                    weatherLocationText.setText(getString(R.string.lbl_auto_location));
                    weatherLocationText.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Creates a launcher shortcut to this activity only when neither the stored flag nor AppUtils
     * reports one. It then stores the flag, so later calls stop at hasCreatedShortcut.
     */
    void createShortcutIfNeeded() {
        if (!hasCreatedShortcut() && !AppUtils.hasShortcutOnHome(this)) {
            final Class<?> clazz = AppHomeActivity.class;
            AppUtils.createShortcut(this, clazz, R.drawable.ic_launcher);
            AppPrefs.putBooleanPref("hasCreateShortCut", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10080 opens password settings; every other result is
        // ignored.
        if (requestCode == 10080 && resultCode == RESULT_OK) {
            PasswordMainSettingActivity.start(this);
        }
    }

    /**
     * Logs the click, then gives ScreenUtils.openUrl an app page link built from the page id,
     * together with a web address for the same page.
     */
    public void onClickFacebook(View view) {
        Analytics.logFacebookLikeClick();

        String fbUrl = "https://www.facebook.com/pages/Example-Page/100000000000000?ref=hl";

        final String fbWebPageId = "100000000000000";
        String fbPageUrl = "fb://page/" + fbWebPageId + "?ref=hl";
        ScreenUtils.openUrl(this, fbPageUrl, fbUrl);
    }

    public void onClickFeedback(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An OutOfMemoryError while inflating or setting the background is caught and shown as a
        // toast; the rest of onCreate still runs.
        try {
            setContentView(R.layout.activity_app_home);
            rootView = findViewById(R.id.layout_root);
            setBackgroundById(R.id.imgViewBackground);
        } catch (OutOfMemoryError e) {
            logger.warn("AppHomeActivity", e);
            Toast.makeText(this, "Phone memory isn't enough", Toast.LENGTH_SHORT).show();
        }

        AppPrefs.backupAppsFlyerData();

        TextView txt_version = (TextView) findViewById(R.id.txt_version);
        txt_version.setText(AppUtils.getVersionName(this));

        // The decor view is passed as parent so the static bindSettingItem searches the whole
        // window.
        bindSettingItem(getWindow().getDecorView(), R.id.layoutNotification, R.string.lbl_notifications, R.string.lbl_notifications_hint, new NotificationSettingClickListener(this));

        privateModeCheckBox = (CheckBox) findViewById(R.id.cbNotificationPrivateMode);
        boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
        privateModeCheckBox.setChecked(privateMode);
        privateModeCheckBox.setOnCheckedChangeListener(new PrivateModeToggleListener(this));
        // The float-window row gets its title and listener only while the permission is missing;
        // onResume hides the row once it is granted.
        if (!LockUtils.isFloatWindowAllowed(getApplicationContext())) {
            setupItem(R.id.miuiFloatWindowOpAllowed, R.string.lbl_enable_miui_float_window_home, new HomeActionClickListener(this));
        }

        setupItem(R.id.layoutWallpaper, R.string.lbl_wallpaper, new WallPaperShortcutClickListener(this));


        initWeatherItem();
        initLanguageItem();
        // layoutRemove3rdLockerContainer is always hidden on this screen.
        ScreenUtils.setViewsVisibility(View.GONE, new View[]{
                findViewById(R.id.layoutRemove3rdLockerContainer)});

        setupItem(R.id.layoutShare, R.string.lbl_share, new ShareClickListener(this));
        setupItem(R.id.layoutSetting, R.string.lbl_get_start, new OpenInitSettingClickListener(this));
        setupItem(R.id.layoutRank, R.string.lbl_rank, new RateUsClickListener(this));
        setupItem(R.id.layoutUpdate, R.string.lbl_update, new CheckUpdateClickListener(this));
        setupItem(R.id.layoutFeedback, R.string.lbl_feedback, new FeedbackClickListener(this));
        likeUsFacebookButton = findViewById(R.id.btn_like_us_facebook);
        likeUsFacebookButton.setOnClickListener(new FacebookClickListener(this));

    feedbackButton = findViewById(R.id.btn_feedback);
    feedbackButton.setOnClickListener(new FeedbackButtonClickListener(this));

        setupItem(R.id.layoutUserAgreement, R.string.lbl_useragreement, new UserAgreementClickListener(this));
        setupItem(R.id.layoutPrivacy, R.string.lbl_privacy, new PrivacyClickListener(this));
        setupItem(R.id.layoutPrivacyTOS, R.string.lbl_privacy, new PrivacyOpenClickListener(this));
        LinearLayout cleaner_setting = (LinearLayout) findViewById(R.id.ll_cleaner_setting);
        cleaner_setting.setOnClickListener(new CleanerSettingClickListener(this));

        // Must run before the first onResume, whose updateBadges uses notificationBadge.
        bindBadgeViews();

        scheduleUpdateCheck(true);
        createShortcutIfNeeded();

        UpdateManager.getInstance().addListener(lockStatusObserver);

        // Runs only when AppPrefs.setFlagOnce returns true for this key. The analytics event is
        // logged only when createShortcutIfAbsent reports a new shortcut.
        if (AppPrefs.setFlagOnce("cleaner.create_first_icon")) {
            if (CleanMemoryOverlay.createShortcutIfAbsent(this)) {
                Analytics.logDesktopIconCreated();
            }
        }

        initWallpaperItem();
        WeatherManager.getInstance().fetchCitiesIfEmpty();
        NotificationSettingSuccessActivity.c();
    }

    /**
     * Dismisses the tips popup and unregisters the update listener, undoing what onCreate and
     * scheduleUpdateCheck set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (updateCallback != null) {
            updateCallback.dismiss();
        }

        UpdateManager.getInstance().removeListener(lockStatusObserver);
        NotificationSettingSuccessActivity.c();
    }

    @Override
    public void onPause() {
        super.onPause();
        RatingHelper.close(this);
        cancelRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBadges();
        scheduleUpdateCheck(false);


        // Re-syncs only on a mismatch, so PrivateModeToggleListener fires once for a real change
        // and not on every resume.
        boolean privateMode = AppPrefs.getBooleanPrefOr("notification.private_mode", false);
        if (privateModeCheckBox.isChecked() != privateMode) {
            privateModeCheckBox.setChecked(privateMode);
        }

        // While the permission is missing, the row's badge shows and the alert dialog appears on
        // every resume. Once the permission is granted, the row is hidden.
        boolean miuiPermissionAllowed = LockUtils.isFloatWindowAllowed(getApplicationContext());
        if (!miuiPermissionAllowed) {
            LinearLayout float_window = (LinearLayout) findViewById(R.id.miuiFloatWindowOpAllowed);
            View imgView = float_window.findViewById(R.id.img_new_message);
            imgView.setVisibility(View.VISIBLE);
            if (miuiDialog == null) {
                miuiDialog = new CustomDialog(this);
                miuiDialog.setTitle("Alert");
                miuiDialog.setMessage(R.string.alert_enable_miui_float_window);
                miuiDialog.show();
                miuiDialog.setPositiveButton("Turn on", new ResetClickListener(this));
                miuiDialog.setNegativeButton("Remind later", new TriggerClickListener(this));
            } else {
                miuiDialog.show();
            }

        } else {
            LinearLayout float_window = (LinearLayout) findViewById(R.id.miuiFloatWindowOpAllowed);
            float_window.setVisibility(View.GONE);
        }

        refreshLanguageLabel();
        refreshWeatherLabel();
        NotificationStatusReporter.reportNotificationState();
        // Pattern takes priority over PIN, which takes priority over no password; with both a
        // pattern and a PIN stored, the pattern label is shown.
        int pwdstring = R.string.password_withoutpassword;
        if (PatternStorage.hasPassword(this)) {
            pwdstring = R.string.pattern_lbs_pattern;
        } else if (PinCodeChecker.hasPassword(AppHomeActivity.this)) {
            pwdstring = R.string.password_with_pin_code;
        }

        setupSubtitleItem(R.id.layoutPassword, R.string.lbl_password_setting, pwdstring, new PasswordSettingClickListener(this));
        CleanMemoryOverlay.resetAnimating();

        RatingHelper.checkShowRating(this, null);

        // The listener is attached before setChecked, so restoring a stored value that differs
        // from the box's current state triggers RamCleanToggleListener. The default is true.
        cleanerCheckBox = (CheckBox) findViewById(R.id.cbOpenCleaner);
        cleanerCheckBox.setOnCheckedChangeListener(new RamCleanToggleListener(this));
        boolean ramCleanerOpen = AppPrefs.getBooleanPrefOr("cleaner.clean_ram_open", true);
        cleanerCheckBox.setChecked(ramCleanerOpen);

        initWallpaperItem();
        initWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private ImageView cleanerBadge;

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public static Handler getHandler(AppHomeActivity activity) {
        return activity.uiHandler;
    }

    public static View getLikeUsFacebookButton( AppHomeActivity activity) {
        return activity.likeUsFacebookButton;
    }
    
     public static ImageView getUpdateBadge(AppHomeActivity activity) {
        return activity.updateBadge;
    }
    
    public static WallPaperAutoUpdateTask getScreenHelper(AppHomeActivity activity) {
        return activity.screenHelper;
    }
    
    public static MainPageTipsPopup getUpdateCallback(AppHomeActivity activity) {
        return activity.updateCallback;
    }
    
    public static CustomDialog getMiuiDialog(AppHomeActivity activity) {
        return activity.miuiDialog;
    }
    /**
     * Gives code outside this class access to the private openMiuiPermissionSettings.
     */
    public static void openPermissionSettings(AppHomeActivity activity) {
        activity.openMiuiPermissionSettings();

    }
    public static void setUpdateCallback(AppHomeActivity activity, MainPageTipsPopup callback) {
        activity.updateCallback = callback;
    }
    public static void setCheckingUpdate(AppHomeActivity activity, boolean checkingUpdate) {
        activity.checkingUpdate = checkingUpdate;
    }
    public static boolean isCheckingUpdate(AppHomeActivity activity) {
        return activity.checkingUpdate;
    }
    public static View getFeedbackButton(AppHomeActivity activity) {
        return activity.feedbackButton;
    }
    public static View getRootView(AppHomeActivity activity) {
        return activity.rootView;
    }
}

/*
 * Exercises each job reached from the home screen by clicking its row as a user would, and checks
 * the result in prefs, started intents, loaded web pages, the stub server's log and Robolectric's
 * shadows of system services. Every test starts with the stub server up, an app labelled Notes
 * installed and a home activity built. click consumes the next intent an activity started, and
 * open turns such an intent into a running activity, so chains of click and open walk from screen
 * to screen. rereadPackages clears the app's package cache after each install so new packages are
 * seen, and HomeRulesTest reuses these static helpers.
 */
package com.rendalia.lockscreen.home;

import static com.rendalia.lockscreen.Waiting.until;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.provider.Settings;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.GuideActivity;
import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;
import com.rendalia.lockscreenlib.notice.NLService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;
import unnamed.AppPrefs;
import unnamed.BoostLabels;
import unnamed.DataCenter;

/** Each job of the home screen, reached by clicking its row as the user does. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Installed in setUp under the label Notes; rowOf finds its row by that label.
     */
    static final String OTHER_APP = "com.example.notes";
    /**
     * Installed only by the checklist test, as the one other locker the removal screen offers.
     */
    static final String LOCKER = "com.example.patternlocker";

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built in setUp after Notes is installed; tests click its rows.
     */
    AppHomeActivity home;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        install(OTHER_APP, "Notes");
        home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        rereadPackages(); // past the reports that the start sends, which read them too
    }

    /**
     * Registers a package with the shadow package manager; the non-localized label is what list
     * rows display and rowOf matches, and the cache is then cleared so the app sees the package.
     */
    static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        rereadPackages();
    }

    /** The app reads the installed packages once; read them again, as a new start would. */
    static void rereadPackages() {
        DataCenter.getInstance().clearPackageCache();
        // Fails unless at least two packages come back, so a stale or empty read stops the test
        // here.
        assertTrue(DataCenter.getInstance().getInstalledPackages2().size() > 1);
    }

    /** The classes of the components started and not yet looked at, latest first. */
    static List<String> started(Supplier<Intent> next) {
        List<String> names = new ArrayList<>();
        // Drains the source until it returns null, so every pending start is taken and a later
        // call sees none of them.
        for (Intent i = next.get(); i != null; i = next.get()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Clicks a view of from and returns the intent it started. */
    static Intent click(Activity from, int id) {
        from.findViewById(id).performClick();
        // Runs what the click posted to the main looper before looking for a start, so starts made
        // from posted work are caught too.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the shadow's queue, so each start is
        // returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /**
     * Loads the activity class by the name in the intent's component, so the intent must name an
     * explicit component; one with only an action fails here. The intent is passed on so its
     * extras reach the activity, and setup takes it through create, start and resume.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static <T extends Activity> T clickOpen(Activity from, int id) throws Exception {
        return HomeScreensTest.<T>open(click(from, id)).get();
    }

    /** Taps row pos of a list, as the list would. */
    static void tapRow(ListView list, int pos) {
        // Passes the adapter's item id along with the position, as an item click listener would
        // receive them.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
    }

    static int rowOf(ListView list, String label) {
        // Compares the nickname text of rows built fresh from the adapter, starting at row 0; the
        // first exact match wins.
        int i = 0;
        while (!label.equals(((TextView) list.getAdapter().getView(i, null, list)
                .findViewById(R.id.contactitem_nick)).getText().toString())) {
            i++; // past the end: not listed
        }
        return i;
    }

    @Test
    public void notificationAppListIsSaved() throws Exception {
        ActivityController<Activity> screen = open(click(home, R.id.layoutNotification));
        ListView list = screen.get().findViewById(R.id.list_notification_apps);
        // The list gets its adapter after setup, so the test polls for it.
        until(() -> list.getAdapter() != null);
        tapRow(list, rowOf(list, "Notes"));
        // The choice is checked only after pause, once in the raw pref and once through the
        // notification manager.
        screen.pause();
        assertTrue(AppPrefs.getStringPref("notification.received_package_names").contains(OTHER_APP));
        assertTrue(unnamed.NotificationManager2.getInstance().shouldReceive(OTHER_APP));
    }

    @Test
    public void notificationDetailSwitchesSetPrefs() throws Exception {
        Activity settings = open(click(home, R.id.layoutNotification)).get();
        Activity detail = clickOpen(settings, R.id.txt_notification_detail);
        // Check boxes and pref names are paired by index; each pref is stored under notification.
        // followed by its name.
        int[] boxes = {R.id.cb_notification_received, R.id.cb_notification_light_up,
                R.id.cb_notification_private_mode, R.id.cb_notification_clear_all_unlock,
                R.id.cb_reply_call_without_password, R.id.cb_reply_sms_without_password};
        String[] keys = {"received", "light_up", "private_mode", "clear_all_unlock",
                "reply_call_without_password", "reply_sms_without_password"};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = detail.findViewById(boxes[i]);
            boolean was = box.isChecked();
            box.performClick();
            // Reading with the old state as the default proves a write: if a box was unchecked and
            // nothing was stored, the read gives false where true is expected.
            assertEquals(keys[i], !was, AppPrefs.getBooleanPrefOr("notification." + keys[i], was));
        }
    }

    @Test
    public void privateModeToggleOnHome() {
        home.findViewById(R.id.cbNotificationPrivateMode).performClick();
        assertTrue(AppPrefs.getBooleanPref("notification.private_mode"));
        // Resetting the pref by hand and building a new home checks that the box is filled from
        // the pref, not kept from the last click.
        AppPrefs.putBooleanPref("notification.private_mode", false);
        AppHomeActivity again = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        assertFalse(((CheckBox) again.findViewById(R.id.cbNotificationPrivateMode)).isChecked());
    }

    @Test
    public void languageIsChosenAndAppRestarts() throws Exception {
        Activity screen = clickOpen(home, R.id.layoutLanguage);
        ListView list = screen.findViewById(R.id.list_languages);
        // Row 0 holds the follow-system label string itself as its item.
        assertEquals(app.getString(R.string.lbl_follow_system), list.getAdapter().getItem(0));
        tapRow(list, 3); // Français
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // The language is stored by its display name, and the screen starts the home activity
        // again.
        assertEquals("Français", AppPrefs.getStringPref("language"));
        assertEquals(AppHomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        AppHomeActivity restarted = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        assertEquals("Français", ((TextView) restarted.findViewById(R.id.tvLanguageSelected)).getText().toString());

        // A new process starts in the system's language; MainApp applies the stored one.
        Configuration system = app.getResources().getConfiguration();
        // Resetting the resources to US English means the check below passes only if onCreate
        // applies the stored French.
        system.setLocale(Locale.US);
        app.getResources().updateConfiguration(system, null);
        // A temperature unit is stored before onCreate to check that applying the language leaves
        // this pref as it was.
        AppPrefs.putStringPref("weather_temperature_unit", "F");
        ((MainApp) app).onCreate();
        restarted = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        assertEquals(Locale.FRENCH, restarted.getResources().getConfiguration().locale);
        assertEquals("F", AppPrefs.getStringPref("weather_temperature_unit"));
    }

    @Test
    public void cleanerSettingsAndIgnoreList() throws Exception {
        ActivityController<Activity> cleaner = open(click(home, R.id.ll_cleaner_setting));
        CheckBox onOff = cleaner.get().findViewById(R.id.cb_clean_ram);
        // The RAM cleaner starts switched on; one click turns it off, and the true default shows
        // that the off state was really written.
        assertTrue(onOff.isChecked());
        onOff.performClick();
        assertFalse(AppPrefs.getBooleanPrefOr("cleaner.clean_ram_open", true));

        ActivityController<Activity> ignore = open(click(cleaner.get(), R.id.txt_ignore_clean_apps));
        ListView list = ignore.get().findViewById(R.id.list_ignore_apps);
        until(() -> list.getAdapter() != null);
        tapRow(list, rowOf(list, "Notes"));
        ignore.pause();
        // With one ignored app, the stored pref is just that package name.
        assertEquals(OTHER_APP, AppPrefs.getStringPref("cleaner.ignored_package_names"));
        assertTrue(unnamed.NotificationManager2.getInstance().isCleanIgnoredPackage(OTHER_APP));
    }

    @Test
    public void boostShortcutCleansMemoryAndFinishes() throws Exception {
        // A cached process of the Notes app gives the cleaner something to stop.
        ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
                OTHER_APP, 42, new String[]{OTHER_APP});
        other.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(other));
        // The home screen's first start put the boost icon on the desktop.
        ShortcutInfo boost = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().stream()
                .filter(s -> s.getId().equals(BoostLabels.boostTitle)).findFirst().get();
        // Opens the pinned shortcut's own intent, so the same screen starts that the desktop icon
        // would start; it finishes at once.
        Activity clean = open(boost.getIntent()).get();
        assertTrue(clean.isFinishing());
        // The shadow records the package passed to killBackgroundProcesses; the wait lets the
        // cleaning end after the screen has already finished.
        until(() -> OTHER_APP.equals(shadowOf(app.getSystemService(ActivityManager.class)).getBackgroundPackage()));
    }

    @Test
    public void firstRunGuideStartsTheLockService() throws Exception {
        ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
        GuideActivity guide = controller.get();
        View start = guide.findViewById(R.id.btn_get_start);
        start.performClick();
        assertFalse(guide.isFinishing()); // no overlay permission or notification access yet
        // The user grants both in the system settings and comes back.
        controller.pause();
        // Both grants are made while the guide is paused, so its resume sees them the way a return
        // from the system settings would.
        ShadowSettings.setCanDrawOverlays(true);
        grantNotificationAccess();
        controller.resume();
        start.performClick();
        assertTrue(guide.isFinishing());
        // started drains every service start, and DaemonService must be among them.
        assertTrue(started(shadowOf(app)::getNextStartedService).contains(DaemonService.class.getName()));
        assertTrue(unnamed.AppUtils.isGuideShown(app)); // the lock screen no longer opens it
    }

    static void grantNotificationAccess() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores the app's listener component as package/class in the secure setting Android reads
        // for enabled notification listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NLService.class.getName());
    }

    @Test
    public void notificationAccessIsAwaitedAndConfirmed() throws Exception {
        Activity settings = open(click(home, R.id.layoutNotification)).get();
        // Without access, the notification screen at once starts a second screen, opened here from
        // the intent taken off the queue.
        Activity success = open(shadowOf(settings).getNextStartedActivity()).get();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(success).getNextStartedActivity().getAction());
        // After 600 ms of looper time it also starts the SystemSettingGuideActivity hint.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent overlay = shadowOf(success).getNextStartedActivity();
        assertEquals(SystemSettingGuideActivity.class.getName(), overlay.getComponent().getClassName());
        ActivityController<Activity> hint = open(overlay);
        hint.get().findViewById(R.id.llNotification).performClick();
        assertTrue(hint.get().isFinishing());
        // The hint is wound down fully before access is granted.
        hint.pause().stop().destroy();

        grantNotificationAccess();
        // Advancing 300 ms lets the screen notice the grant and show its open button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, success.findViewById(R.id.btn_success_open).getVisibility());
        success.findViewById(R.id.btn_success_open).performClick();
        // Brought to the front on success, then back to the screen that asked (latest first).
        assertEquals(Arrays.asList(settings.getClass().getName(), success.getClass().getName()),
                started(shadowOf(success)::getNextStartedActivity));
        assertTrue(success.isFinishing());
    }

    @Test
    public void helpPageOpensInWebView() throws Exception {
        Activity settings = open(click(home, R.id.layoutNotification)).get();
        Activity web = clickOpen(settings, R.id.txt_notification_help);
        WebView view = web.findViewById(R.id.webView);
        // The help page is loaded from the stub host's json path.
        assertEquals("http://app.example/json/notification_help.html", shadowOf(view).getLastLoadedUrl());
        // Progress arrives through the WebChromeClient the screen installed; a value of 42 shows
        // as 42%.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 42);
        assertEquals("42%", ((TextView) web.findViewById(R.id.txt_progress)).getText().toString());
    }

    @Test
    public void setupChecklistListsOtherLockers() throws Exception {
        // With a second locker installed, the compatibility row becomes clickable once the app has
        // looked for other lockers, which the test waits for.
        install(LOCKER, "Pattern Locker");
        Activity init = open(click(home, R.id.layoutSetting)).get();
        View lockerRow = init.findViewById(R.id.layoutCompatibility);
        until(() -> lockerRow.hasOnClickListeners());
        Activity remove = clickOpen(init, R.id.layoutCompatibility);
        ListView list = remove.findViewById(R.id.list_remove_lockers);
        until(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        tapRow(list, 0);
        Intent uninstall = shadowOf(remove).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Tapping the only row asks to uninstall that locker through a package: URI.
        assertEquals("package:" + LOCKER, uninstall.getDataString());
        // The notification row leads to the notification screen.
        assertTrue(click(init, R.id.layoutOpenNotification).getComponent().getClassName()
                .endsWith("NotificationSettingActivity"));
    }

    @Test
    public void rateShareAndFacebook() {
        Intent rate = click(home, R.id.layoutRank);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens a market details URI for this package.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        Intent share = click(home, R.id.layoutShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Sharing wraps a send intent in a chooser, and the shared text carries the package name.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));

        Intent fb = click(home, R.id.btn_like_us_facebook);
        // The like-us button opens a page URI of the fb scheme.
        assertTrue(fb.getDataString().startsWith("fb://page/"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        // nanoTime makes the text unique, so a match in the log can only come from this send.
        String text = "feedback " + System.nanoTime();
        Activity feedback = clickOpen(home, R.id.layoutFeedback);
        ((TextView) feedback.findViewById(R.id.et_feedback_email)).setText("me@example.com");
        ((TextView) feedback.findViewById(R.id.et_feedback_content)).setText(text);
        feedback.findViewById(R.id.btn_feedback_send).performClick();
        // The screen finishes after sending, so the test waits for that before it reads the log.
        until(feedback::isFinishing);
        // Reads the stub server's log as UTF-8; it must hold the feedback path and the email and
        // content as adjacent JSON fields in that order.
        String log = new String(Files.readAllBytes(Paths.get("target/stub-server/received.log")), "UTF-8");
        assertTrue(log.contains("api.service.example/appinfo/feedback")
                && log.contains("\"email\":\"me@example.com\",\"content\":\"" + text + "\""));
    }

    @Test
    public void privacyAndAgreementPages() throws Exception {
        Activity privacy = clickOpen(home, R.id.layoutPrivacy);
        assertEquals("http://app.example/json/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.wv_privacy)).getLastLoadedUrl());
        Activity agreement = clickOpen(home, R.id.layoutUserAgreement);
        assertEquals("http://app.example/json/license.html",
                shadowOf((WebView) agreement.findViewById(R.id.wv_useragreement)).getLastLoadedUrl());
    }

    @Test
    public void otherPartsRowsOpenTheirScreens() {
        // Screen names are matched by suffix; both wallpaper rows open the same screen.
        String[] expected = {"PasswordMainSettingActivity", "WeatherSettingActivity", "WallPaperConfigActivity",
                "WallPaperConfigActivity"};
        int[] rows = {R.id.layoutPassword, R.id.layoutWeather, R.id.layoutWallpaper, R.id.layoutWallpaperNew};
        for (int i = 0; i < rows.length; i++) {
            assertTrue(expected[i], click(home, rows[i]).getComponent().getClassName().endsWith(expected[i]));
        }
        // The update row is checked only by the toast it shows.
        home.findViewById(R.id.layoutUpdate).performClick();
        assertEquals(app.getString(R.string.lbl_checking_new_version), ShadowToast.getTextOfLatestToast());
    }
}

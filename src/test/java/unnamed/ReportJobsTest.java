/*
 * Checks the reports the app sends by reading the log StubServer writes under target/stub-server.
 * The reports covered are the lock-start activity report with its 2 h throttle, the once-a-day
 * periodic tasks, installed lock apps, crashes, bound settings and tracker log lines. received
 * filters the log by time, address and body text, and awaitReceived polls it. lock drives a
 * screen-off broadcast through DaemonService to TopViewControllerService and returns the TopView
 * added to the window manager; UpdateJobsTest reuses it. setUp records start so that each test
 * only counts lines logged after it began.
 */
package unnamed;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.locker.TopViewControllerService;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StubServer;

/** Usage, crash and account reports as the server replacement receives them. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * The path is relative to the working directory of the test run.
     */
    static final Path LOG = Paths.get("target", "stub-server", "received.log");

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Lines stamped before this instant come from earlier tests and are ignored.
     */
    Instant start;

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        start = Instant.now();
    }

    /** The lines the server replacement logged since the test began for this address and part. */
    static List<String> received(Instant since, String where, String part) {
        List<String> found = new ArrayList<String>();
        try {
            // If the log does not exist yet, the loop runs over the empty result list, so the
            // method returns an empty list instead of failing.
            for (String line : Files.exists(LOG) ? Files.readAllLines(LOG, StandardCharsets.UTF_8) : found) {
                // A line holds four space-separated fields: an ISO instant, a second field the
                // filter never reads, the address, and the body. The limit of 4 keeps spaces
                // inside the body in f[3]. Shorter lines are skipped, and Instant.parse throws if
                // the first field is not an ISO instant.
                String[] f = line.split(" ", 4);
                // Because of !isBefore, a line stamped exactly at since still counts.
                if (f.length == 4 && !Instant.parse(f[0]).isBefore(since) && f[2].equals(where) && f[3].contains(part)) {
                    found.add(f[3]);
                }
            }
        } catch (IOException e) {
            // Rethrown unchecked so the method can be called inside the lambdas given to
            // Waiting.until.
            throw new UncheckedIOException(e);
        }
        return found;
    }

    static List<String> awaitReceived(Instant since, String where, String part) throws Exception {
        // The lambda yields null while nothing matches, so until keeps polling; then it reads the
        // log again and hands back that list, which may already hold more lines.
        return Waiting.until(() -> received(since, where, part).isEmpty() ? null : received(since, where, part));
    }

    /** Screen off as Android sends it: DaemonService's receiver starts the lock layer's service. */
    static TopView lock(Application app) {
        // Without overlay permission the lock layer could not be added as a window.
        ShadowSettings.setCanDrawOverlays(true);
        // Creating DaemonService registers the receiver that reacts to screen off.
        Robolectric.buildService(DaemonService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Runs the broadcast delivery and anything it posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent i;
        // Skips any other services that were started until the lock layer's service is reached.
        while ((i = shadowOf(app).getNextStartedService()) != null
                && !i.getComponent().getClassName().equals(TopViewControllerService.class.getName())) {
        }
        // startCommand is called with flags 0 and start id 1 after create, as Android would start
        // it.
        Robolectric.buildService(TopViewControllerService.class, i).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The window manager's shadow lists every view added; the first TopView is the lock layer.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (v instanceof TopView) {
                return (TopView) v;
            }
        }
        throw new AssertionError("no lock layer");
    }

    static String imei() {
        // The JSON fragment a report must contain: the key imei carrying the device hash.
        return "\"imei\":\"" + DeviceInfo.getInstance().getDeviceHash() + "\"";
    }

    /** Each lock start reports the activity, at most once in 2 h. */
    @Test
    public void lockStartSendsTheActivityReport() throws Exception {
        // The 2 h throttle is process-wide: let it lapse after any earlier lock of this process.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        String where = "api.service.example/report/index", activity = "\"action\":\"activity\"";
        // The first lock must report, and its report must carry the device hash.
        lock(app);
        assertTrue(awaitReceived(start, where, activity).get(0).contains(imei()));
        // The second lock comes right away, inside the 2 h throttle, so it must not report.
        lock(app);
        // 121 minutes moves past the 120-minute throttle, so the third lock reports. With the
        // middle lock throttled, that makes exactly 2 reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(121));
        lock(app);
        Waiting.until(() -> received(start, where, activity).size() >= 2);
        assertEquals(2, received(start, where, activity).size());
    }

    /** The 30-minute tasks upload once a day each; a run without network does not count. */
    @Test
    public void periodicReportsOncePerDay() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(cm);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the task returns false and must report again on a later run.
        net.setActiveNetworkInfo(null);
        UserStatReportTask stats = new UserStatReportTask("AppInfoReportUserStatInfo");
        assertEquals(false, stats.call());
        net.setActiveNetworkInfo(online);
        UserAppReportTask appInfo = new UserAppReportTask("AppInfoReportUserAppInfo");
        InstalledAppsReportTask apps = new InstalledAppsReportTask("AppInfoReportInstalledApps");
        // Each task returns true on its first run of the day and false on a second run the same
        // day.
        for (AsyncIconTask task : new AsyncIconTask[] {stats, appInfo, apps}) {
            assertEquals(true, task.call());
            assertEquals(false, task.call());
        }
        String where = "api.service.example/report/index";
        assertTrue(received(start, where, "\"action\":\"authority\"").get(0).contains(imei()));
        assertTrue(received(start, where, "\"action\":\"appinfo\"").get(0).contains("\"model\":\"" + Build.MODEL));
        assertTrue(received(start, where, "\"action\":\"apps\"").get(0).contains("\"apps\":\"["));
    }

    /** Another lock-screen app that product.json names shows in the user stats. */
    @Test
    public void installedProductsAreListed() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.patternlocker";
        // Installs a package that the product list names, so it counts as another lock-screen app.
        shadowOf(app.getPackageManager()).installPackage(other);
        // The start-up report may still read the package list: read it afresh until it has the app.
        Waiting.until(() -> {
            // Clears the cache on each poll so the next query reads the new package list.
            DataCenter.getInstance().clearPackageCache();
            return ConfigMgr.getInstance().getInstalledProductNames().contains("com.example.patternlocker");
        });
        new UserStatReportTask("AppInfoReportUserStatInfo").run();
        assertTrue(received(start, "api.service.example/report/index", "\"lock_apps\":\"[com.example.patternlocker]\"").size() > 0);
    }

    /** An uncaught exception of any thread is counted and reported. */
    @Test
    public void crashIsReported() throws Exception {
        // DaemonService's handler is installed only if the current one is not already a
        // CrashHandlerWrapper, so it is never wrapped twice. The finally block puts back the
        // earlier handler for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        if (!(before instanceof CrashHandlerWrapper)) {
            DaemonService.installUncaughtExceptionHandler();
        }
        try {
            Thread worker = new Thread(() -> {
                throw new IllegalStateException("test crash");
            }, "worker");
            worker.start();
            // join makes sure the worker has died and the handler has run before the checks.
            worker.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue(awaitReceived(start, "api.service.example/report/index", "\"action\":\"crash\"").get(0).contains(imei()));
        assertTrue(AppPrefs.getIntPrefOr("crash.count", 0) > 0);
        // The crash happened on a worker thread, so the main-thread count must stay 0.
        assertEquals(0, AppPrefs.getIntPrefOr("crash.count_main", 0));
    }

    /** A changed setting of the user stats is bound to the account on the server. */
    @Test
    public void settingChangeIsBound() throws Exception {
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        CheckBox cleaner = home.findViewById(R.id.cbOpenCleaner);
        // Two clicks leave the box as it started, so the expected account value follows whatever
        // isChecked finally reports: "1" or "0".
        cleaner.performClick();
        cleaner.performClick();
        awaitReceived(start, "api.service.example/appinfo/bindAccount",
                "\"type\":\"is_clean\",\"account\":\"" + (cleaner.isChecked() ? "1" : "0") + "\"");
    }

    /** Screen views and the home screen's events reach the tracker with the user id. */
    @Test
    public void homeScreenIsTracked() throws Exception {
        LogUtil.configureLogback(app, "logs"); // as the app's start would (see the report)
        // Drops earlier log lines so only this activity's tracker lines are collected.
        ShadowLog.clear();
        AppHomeActivity home = Robolectric.buildActivity(AppHomeActivity.class).setup().get();
        home.findViewById(R.id.btn_like_us_facebook).performClick();
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActivityTracker")) {
            hits.append(item.msg).append('\n');
        }
        // The joined lines serve as the failure message, so a failing run shows what the tracker
        // logged.
        assertTrue(hits.toString(), hits.toString().contains(AppHomeActivity.class.getName()));
        assertTrue(hits.toString(), hits.toString().contains("click_like_facebook"));
        assertTrue(hits.toString(), hits.toString().contains(DeviceInfo.getInstance().getDeviceHash()));
    }
}

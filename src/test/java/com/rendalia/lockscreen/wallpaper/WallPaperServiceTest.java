/*
 * Tests WallPaperPrepareService the way Android starts it. The app asks for a start,
 * runStartedService builds that recorded start with Robolectric, and the test waits for the
 * background work. runStartedService returns the start's type extra, so each test can check which
 * job ran. The work is observed through WallPaperHelper and WallPaperHelper2 state: the list
 * stored in MainApp's appConfig under LIST_URL, the downloaded url list, and the current wallpaper
 * path and url. The last test drives the lock screen's own paper changes through a dismissed top
 * view, an unlock and the hourly refresh.
 */
package com.rendalia.lockscreen.wallpaper;

import com.rendalia.lockscreen.Waiting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.rendalia.lockscreen.MainApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;
import unnamed.AppUtils;
import unnamed.BackgroundManager;
import unnamed.TopViewDismissListener;
import unnamed.WallPaperEntry;
import unnamed.WallPaperHelper;
import unnamed.WallPaperHelper2;

/**
 * WallPaperPrepareService as Android starts it (the list, the downloads, today's paper, the clean-up),
 * and the lock screen's own changes of paper: on a shake, on unlocking, once an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class WallPaperServiceTest {

    /**
     * Used as the appConfig key under which the fetched list is kept.
     */
    static final String LIST_URL = "http://api.wallpapers.example/wallpaper/getlist";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.ensureStarted();
    }

    /**
     * Only the isConnected flag varies; the detailed state stays CONNECTED and availability stays
     * true.
     */
    void wifi(boolean connected) {
        shadowOf((ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE)).setNetworkInfo(
                ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, connected));
    }

    /**
     * The last instance runStartedService built, kept so a test can check whether it stopped
     * itself.
     */
    static WallPaperPrepareService service;

    /** Starts the WallPaperPrepareService that the app asked Android for; its type, 0 when it asked none. */
    static int runStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        // Idling the main looper first runs posted work that may itself request the start.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // getNextStartedService consumes each recorded start, so starts of other services are
        // discarded and a later call sees only newer ones.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (WallPaperPrepareService.class.getName().equals(intent.getComponent().getClassName())) {
                // create() and startCommand(0, 1) run onCreate and then onStartCommand with flags
                // 0 and start id 1.
                service = Robolectric.buildService(WallPaperPrepareService.class, intent).create().startCommand(0, 1).get();
                return intent.getIntExtra(WallPaperPrepareService.serviceTypeKey, 0);
            }
        }
        // Zero means no start of this service was pending, which lets a test show that a broadcast
        // started nothing.
        return 0;
    }

    /** The downloaded papers' urls. */
    static List<String> downloaded() {
        String paths = WallPaperHelper.getDownloadFilePaths(RuntimeEnvironment.getApplication());
        // The stored urls are joined by $$$$, escaped because split takes a regex. An empty string
        // is mapped to an empty list, since splitting it would give one empty element.
        return Arrays.asList(paths.isEmpty() ? new String[0] : paths.split("\\$\\$\\$\\$"));
    }

    /** The list as the server sent it, kept in the app's config store. */
    static WallPaperJson fetchList() throws InterruptedException {
        // Requests a type 2 start and waits for the list to appear in the config store; parsing it
        // gives callers the same papers and sizes the service saw.
        WallPaperPrepareService.startServiceWithType(RuntimeEnvironment.getApplication(), 2);
        runStartedService();
        Waiting.until(() -> MainApp.getInstance().appConfig.get(LIST_URL) != null);
        return WallPaperHelper2.parseJson(MainApp.getInstance().appConfig.get(LIST_URL));
    }

    @Test
    public void lockStartDownloadsTheListAndTheDailyAlarmAppliesTodaysPaper() throws Exception {
        wifi(true);
        WallPaperPrepareService.startBackgroundSync(app);
        // The background sync start must carry type 6.
        assertEquals(6, runStartedService());
        Waiting.until(() -> WallPaperHelper.hasDownloadUrls(app));
        // Advancing the main looper by 10 s lets delayed download steps run before the test polls
        // for all four files.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Waiting.until(() -> downloaded().size() == 4);
        WallPaperJson list = WallPaperHelper2.parseJson(MainApp.getInstance().appConfig.get(LIST_URL));
        String today = null;
        for (WallPaperJsonItem paper : list.papers) {
            // Each file must match its listed size. The paper whose show_date equals today in ISO
            // form (yyyy-MM-dd) is kept for the alarm step.
            assertEquals(Long.parseLong(paper.size), new File(WallPaperHelper.getWallPaperPath(app, paper.thumburl)).length());
            if (LocalDate.now().toString().equals(paper.show_date)) {
                today = paper.thumburl;
            }
        }

        // The lock start's daily alarm, at 23:59, delivered when its time has come.
        WallPaperHelper.startDailyAlarm(app);
        // The earliest scheduled alarm, read in the system zone, must trigger at 23:59.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Application.ALARM_SERVICE))
                .getNextScheduledAlarm();
        assertEquals(LocalTime.of(23, 59), LocalTime.ofInstant(Instant.ofEpochMilli(alarm.triggerAtTime), ZoneId.systemDefault()));
        // The alarm's saved intent is broadcast by hand with a current time extra, which must
        // start the service with type 4.
        app.sendBroadcast(new Intent(shadowOf(alarm.operation).getSavedIntent()).putExtra("time", System.currentTimeMillis()));
        assertEquals(4, runStartedService());
        String todaysFile = WallPaperHelper.getWallPaperPath(app, today);
        Waiting.until(() -> todaysFile.equals(WallPaperHelper2.getCurrentWallpaper(app)));

        // With the selection cleared, a type 7 start must bring back today's file from the
        // downloaded papers.
        WallPaperHelper2.clearCurrentSelected(app);
        WallPaperPrepareService.startLoadCachedPaper(app);
        assertEquals(7, runStartedService());
        Waiting.until(() -> todaysFile.equals(WallPaperHelper2.getCurrentWallpaper(app)));
    }

    @Test
    public void todaysPaperIsPickedByItsShowDate() throws Exception {
        // The list is written straight into the config store with papers dated yesterday, today
        // and tomorrow, so only dawn, dated today, may become current.
        String paper = "{\"thumburl\":\"http://api.wallpapers.example/wallpaper/image/%s_480x800.png\",\"show_date\":\"%s\"}";
        LocalDate day = LocalDate.now();
        MainApp.getInstance().appConfig.put(LIST_URL, "{\"version\":3,\"papers\":[" + String.format(paper, "sea", day.minusDays(1))
                + "," + String.format(paper, "dawn", day) + "," + String.format(paper, "dusk", day.plusDays(1)) + "]}");

        WallPaperPrepareService.startFetchDefaultPapers(app);
        runStartedService();
        Waiting.until(() -> WallPaperHelper.getCurrentFileUrl(app) != null);
        assertEquals("http://api.wallpapers.example/wallpaper/image/dawn_480x800.png", WallPaperHelper.getCurrentFileUrl(app));
    }

    @Test
    public void withoutWifiTheWifiOnlySettingHoldsDownloadsBack() throws Exception {
        wifi(false);
        // The list is still fetched while Wi-Fi is down, yet the connectivity broadcast then
        // starts nothing, as the returned 0 shows.
        fetchList();
        Intent connectivity = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        app.sendBroadcast(connectivity);
        assertEquals(0, runStartedService());

        // A direct type 1 start stops itself after a single download; waiting for isStoppedBySelf
        // makes the count final.
        WallPaperPrepareService.startServiceWithType(app, 1);
        runStartedService();
        Waiting.until(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(1, downloaded().size());

        // With the Wi-Fi-only flag off, the same broadcast starts type 1, which fetches the
        // remaining three papers, four in all.
        WallPaperHelper2.saveWifiDownloadFlag(app, false);
        app.sendBroadcast(connectivity);
        assertEquals(1, runStartedService());
        Waiting.until(() -> downloaded().size() == 4);
    }

    @Test
    public void filesOfTheWrongSizeAreDeleted() throws Exception {
        List<WallPaperJsonItem> papers = fetchList().papers;
        File wrong = new File(WallPaperHelper.getWallPaperPath(app, papers.get(0).thumburl));
        File right = new File(WallPaperHelper.getWallPaperPath(app, papers.get(1).thumburl));
        wrong.getParentFile().mkdirs();
        // The first paper gets 10 bytes, not its listed size, and the second exactly its listed
        // size; both are registered as downloaded so the clean-up checks them.
        Files.write(wrong.toPath(), new byte[10]);
        Files.write(right.toPath(), new byte[Integer.parseInt(papers.get(1).size)]);
        WallPaperHelper.addDownloadFilePath(app, papers.get(0).thumburl);
        WallPaperHelper.addDownloadFilePath(app, papers.get(1).thumburl);

        WallPaperPrepareService.startCleanUp(app);
        runStartedService();
        Waiting.until(() -> !wrong.exists());
        assertTrue(right.exists());
        // Clean-up removes the wrong file and its url, so only the second url remains in the
        // downloaded list.
        assertEquals(Arrays.asList(papers.get(1).thumburl), downloaded());
    }

    /** A downloaded paper: the server's image at the app's path for its url. */
    private String downloadedPaper(String name) throws Exception {
        String url = "http://api.wallpapers.example/wallpaper/image/" + name + "_480x800.png";
        File file = new File(WallPaperHelper.getWallPaperPath(app, url));
        file.getParentFile().mkdirs();
        // A copy of the stub server's image is registered as downloaded under its url.
        Files.copy(Paths.get("stubs/server/data/wallpapers", name + "_480x800.png"), file.toPath());
        WallPaperHelper.addDownloadFilePath(app, url);
        return url;
    }

    @Test
    public void shakeUnlockAndTheHourPutAnotherPaperOnTheLockScreen() throws Exception {
        String dawn = downloadedPaper("dawn");
        String sea = downloadedPaper("sea");
        String dawnFile = WallPaperHelper.getWallPaperPath(app, dawn);
        String seaFile = WallPaperHelper.getWallPaperPath(app, sea);
        // dawn is current, so dismissing the top view must move to the other downloaded paper,
        // sea.
        WallPaperHelper.setCurrentFileUrl(app, dawn);

        new TopViewDismissListener(BackgroundManager.getInstance().getTopView()).onDismiss();
        Waiting.until(() -> sea.equals(WallPaperHelper.getCurrentFileUrl(app)));
        assertEquals(seaFile, WallPaperHelper2.getCurrentWallpaper(app));

        // Both files are saved as the selection, and unlocking must switch the wallpaper from sea
        // back to dawn.
        WallPaperHelper2.saveSelectedList(app, Arrays.asList(new WallPaperEntry(dawnFile, 1), new WallPaperEntry(seaFile, 2)));
        AppUtils.onUnlock(app);
        Waiting.until(() -> dawnFile.equals(WallPaperHelper2.getCurrentWallpaper(app)));

        WallPaperHelper2.saveAutoChange(app, false);
        // A refresh records a change time. Moving that time back one hour (3,600,000 ms) makes the
        // next refresh due, which switches the wallpaper to sea.
        WallPaperHelper2.refreshWallpapers(app, false);
        assertTrue(WallPaperHelper2.getLastChangeTime(app) > 0);
        WallPaperHelper2.saveLastChangeTime(app, System.currentTimeMillis() - 3600 * 1000L);
        WallPaperHelper2.refreshWallpapers(app, false);
        Waiting.until(() -> seaFile.equals(WallPaperHelper2.getCurrentWallpaper(app)));
    }
}

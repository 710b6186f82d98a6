/*
 * Robolectric tests drive the lock-screen services through broadcasts, alarms and looper idling,
 * then read back which services and activities the application asked to start. Each test begins
 * from setUp, which starts the stub server and grants overlay permission before any service is
 * built. The helpers share the app field: send and idle flush the main looper so receivers have
 * run before an assertion, started drains the shadow's queue of start requests looking for one
 * class, and fireKeepAliveAlarm finds the keep-alive alarm by its action and fires it. Because
 * started consumes queued requests up to its match, each later call sees only what was requested
 * since.
 */
package com.rendalia.lockscreen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.service.DaemonService;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSettings;

import stubs.server.StubServer;
import unnamed.DaemonServiceStub;
import unnamed.IDaemonService;

/** Boot, keep-alive, the home key and the lock-state watchdog, as Android delivers them. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // Makes Settings.canDrawOverlays report true for this test run.
        ShadowSettings.setCanDrawOverlays(true);
    }

    static void idle() {
        // Runs the tasks already posted to the main looper without advancing the clock, so
        // broadcasts and posted work have finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls start requests off the shadow queue (services when service is true, otherwise
     * activities) until one names type; earlier non-matching requests are discarded and later ones
     * stay queued. Returns null when the queue runs out first, which the tests use to assert that
     * nothing was started.
     */
    Intent started(boolean service, Class<?> type) {
        Intent i;
        while ((i = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    void send(String action) {
        // Limits delivery to this app's receivers, then idles so they have run by the time send
        // returns.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        idle();
    }

    /** Fires DaemonService's repeating alarm for BootReceiver and returns its interval. */
    long fireKeepAliveAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches on the action saved in the alarm's PendingIntent and fires only the first
            // match; with no such alarm it returns -1, which fails the 5000 check below.
            if ("com.rendalia.lockscreen.REBOOT_SERVICE".equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
                idle();
                return alarm.interval;
            }
        }
        return -1;
    }

    @Test
    public void bootStartsTheDaemonAndTheAlarmKeepsItAlive() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle();
        Intent start = started(true, DaemonService.class);
        assertNotNull(start);
        // Flags 0 and startId 1; starting the daemon is what requests TopViewControllerService.
        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class, start).create()
                .startCommand(0, 1);
        assertNotNull(started(true, TopViewControllerService.class));

        IDaemonService binder = DaemonServiceStub.asInterface(daemon.get().onBind(start));
        assertTrue(binder.isAlive());
        // While locked, removing the top view keeps isAlive true; after onUnlocked the same
        // broadcast turns it false, and putting the view on top turns it back true.
        send("topview_has_been_removed");
        assertTrue(binder.isAlive());
        MainApp.getInstance().onUnlocked();
        send("topview_has_been_removed");
        assertFalse(binder.isAlive());
        send("topview_is_put_on_the_top");
        assertTrue(binder.isAlive());

        // The alarm repeats every 5000 ms, and firing it while no DaemonService is reported
        // running starts the daemon again.
        assertEquals(5000, fireKeepAliveAlarm());
        assertNotNull(started(true, DaemonService.class));

        // Once DaemonService is listed as running, the next firing starts nothing.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DaemonService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        fireKeepAliveAlarm();
        assertNull(started(true, DaemonService.class));
    }

    @Test
    public void homeKeyBringsBackTheDismissActivity() {
        Robolectric.buildService(DaemonService.class).create();
        DismissActivity dismiss = Robolectric.buildActivity(DismissActivity.class).setup().get();
        assertNotNull(started(true, TopViewControllerService.class));

        // The top view has not been reported on top yet, so this homekey broadcast leaves
        // DismissActivity open.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(dismiss.isFinishing());

        send("topview_is_put_on_the_top");
        // With the view on top, reason recentapps is ignored, while homekey finishes the activity
        // and requests a fresh DismissActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        idle();
        assertFalse(dismiss.isFinishing());
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertTrue(dismiss.isFinishing());
        assertNotNull(started(false, DismissActivity.class));

        // With the daemon's home handling off, the home key shows the lock layer again instead.
        DaemonService.setEnabled(false);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        // Re-enabled before the assertion so a failure cannot leave the static flag off for later
        // tests.
        DaemonService.setEnabled(true);
        assertNotNull(started(true, TopViewControllerService.class));

        MainApp.getInstance().onUnlocked();
        // After unlock, a newly created DismissActivity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(DismissActivity.class).setup().get().isFinishing());
    }

    @Test
    public void watchdogBringsTheLockLayerBack() {
        // Creating the lock service requests the LockStateCheckerService watchdog, started here by
        // hand.
        ServiceController<TopViewControllerService> lock = Robolectric.buildService(TopViewControllerService.class).create();
        Intent watch = started(true, LockStateCheckerService.class);
        assertNotNull(watch);
        ServiceController<LockStateCheckerService> watchdog = Robolectric.buildService(LockStateCheckerService.class, watch)
                .create().startCommand(0, 1);

        ActivityManager.RunningTaskInfo game = new ActivityManager.RunningTaskInfo();
        game.topActivity = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(game));
        // Advancing the clock 1100 ms lets the watchdog's timed check run; with a foreign task on
        // top while locked it restarts the lock layer and DismissActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotNull(started(true, TopViewControllerService.class));
        assertNotNull(started(false, DismissActivity.class));

        MainApp.getInstance().onUnlocked();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After unlock the same check starts nothing.
        assertNull(started(true, TopViewControllerService.class));

        // Destroying the lock service stops the watchdog, seen as the next stopped service.
        lock.destroy();
        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(LockStateCheckerService.class.getName(), stopped.getComponent().getClassName());
        watchdog.destroy();
    }
}

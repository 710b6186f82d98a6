/*
 * Tests the lock layer on the path the system takes: DaemonService is created, a screen-off
 * broadcast gets TopViewControllerService started, and that service adds TopView and
 * StatusBarCoverView to the window manager. lock() walks this path and keeps the service
 * controller in lockService, so relock() can send it another start and tearDown() can destroy it.
 * Helpers drive the layer as input would: swipe and slideUp send timed touch streams, pin presses
 * digit keys, and idle, idleFor and frames move the main looper on. Results are read from the
 * views the shadow window manager holds, from started intents, from prefs and from shadows of
 * system services.
 */
package com.rendalia.lockscreen.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ClipDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.view.CleanMemoryView;
import com.rendalia.lockscreen.ui.view.camera.CameraSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StubServer;
import unnamed.AppPrefs;
import unnamed.DataCenter;
import unnamed.PinCodeChecker;
import unnamed.WallPaperHelper2;

/** The lock layer, reached as Android reaches it: DaemonService hears the screen go off. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * The Robolectric application, taken again in setUp.
     */
    Application app;
    /**
     * Set by lock() and by tests that rebuild the service; tearDown destroys it when set.
     */
    ServiceController<TopViewControllerService> lockService;

    @Before
    public void setUp() throws Exception {
        StubServer.ensureStarted();
        app = RuntimeEnvironment.getApplication();
        // AppPrefs keeps one prefs object per JVM.
        AppPrefs.removePrefs("guide.show_app_home", "has_rated", "guide.click_initial_notification_guide",
                "guide.click_initial_lock_guide", "guide.click_initial_started_guide");
    }

    @After
    public void tearDown() {
        if (lockService != null) {
            lockService.destroy();
        }
        // Clears the animators still registered with the animation library, so none keeps running
        // into the next test.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /** The first-run steps that the initial settings panel asks for are done. */
    static void setUpDone() {
        for (String step : new String[]{"notification", "lock", "started"}) {
            // Builds each key as guide.click_initial_ followed by the step and _guide, the same
            // keys setUp removes.
            AppPrefs.putBooleanPref("guide.click_initial_" + step + "_guide", true);
        }
    }

    static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs what falls due, so delays and
        // animations advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    List<View> windows() {
        // Views added through the window manager and not yet removed, as the shadow tracks them.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    <T> T window(Class<T> type) {
        // Returns the first window of the type, or null once that layer has been removed.
        for (View v : windows()) {
            if (type.isInstance(v)) {
                return type.cast(v);
            }
        }
        return null;
    }

    Intent started(boolean service, Class<?> type) {
        return started(service, type.getName());
    }

    Intent started(boolean service, String type) {
        Intent i;
        // Each intent read leaves the queue, matching or not, so skipped starts are gone for later
        // calls; intents without a component are passed over.
        while ((i = service ? shadowOf(app).getNextStartedService() : shadowOf(app).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type)) {
                return i;
            }
        }
        return null;
    }

    Intent startedAction(String action) {
        Intent i;
        // Matches on the action instead of the component, and drains the queue the same way.
        while ((i = shadowOf(app).getNextStartedActivity()) != null) {
            if (action.equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** Screen off: ScreenStateReceiver2 starts TopViewControllerService, which adds the layer. */
    TopView lock() {
        // DaemonService has to exist before the broadcast, since the screen-off handling starts
        // from it.
        Robolectric.buildService(DaemonService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        // Robolectric only records the service start, so the test builds the service from the
        // recorded intent itself.
        Intent intent = started(true, TopViewControllerService.class);
        assertNotNull(intent);
        // Start id 1 is the first start of this service instance.
        lockService = Robolectric.buildService(TopViewControllerService.class, intent).create().startCommand(0, 1);
        idle();
        return window(TopView.class);
    }

    TopView relock() {
        // A second start command with the next start id, sent to the same instance, brings the
        // layer back after an unlock.
        lockService.startCommand(0, 2);
        idle();
        return window(TopView.class);
    }

    /** Frames as the screen draws them: the password slide runs on a Scroller. */
    static void frames(View v) {
        // Draws into a bitmap the size of the view; 40 frames of 16 ms move the clock 640 ms, so a
        // slide driven by a Scroller can finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idleFor(16);
            v.draw(canvas);
        }
    }

    static void touch(View v, int action, long time, int x, int y) {
        // Uses down time 0 and the given event time; the last 0 is the meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    /** A horizontal drag along the slide hint, as a finger gives it, 20 px every 16 ms. */
    static void swipe(TopView top, int fromX, int toX) {
        View locker = top.findViewById(R.id.locker);
        long t = SystemClock.uptimeMillis();
        // y stays at 370; a drag from 80 to 300 gives eleven moves at 100, 120 and so on up to
        // 300, each 16 ms apart, then an up 16 ms after the last.
        touch(locker, MotionEvent.ACTION_DOWN, t, fromX, 370);
        for (int x = fromX + 20; x <= toX; x += 20) {
            touch(locker, MotionEvent.ACTION_MOVE, t += 16, x, 370);
        }
        touch(locker, MotionEvent.ACTION_UP, t + 16, toX, 370);
        // Two seconds of looper time let the unlock or the snap-back end.
        idleFor(2000);
    }

    static void pin(View top, int... digits) {
        for (int d : digits) {
            // Digit keys are looked up by the names pinCode0 to pinCode9 in the app's package.
            View key = top.findViewById(
                    top.getResources().getIdentifier("pinCode" + d, "id", top.getContext().getPackageName()));
            long t = SystemClock.uptimeMillis();
            touch(key, MotionEvent.ACTION_DOWN, t, 10, 10);
            // Down and up at the same time make a tap.
            touch(key, MotionEvent.ACTION_UP, t, 10, 10);
        }
        // 1.5 s lets the entered code be checked and the layer react.
        idleFor(1500);
    }

    @Test
    public void screenOffShowsTheLockLayer() {
        ShadowSettings.setCanDrawOverlays(true);
        // The time is read before and after locking, so the check still holds if the minute
        // changes in between.
        String before = new SimpleDateFormat("HHmm", Locale.US).format(new Date());
        TopView top = lock();
        String after = new SimpleDateFormat("HHmm", Locale.US).format(new Date());

        assertNotNull(top);
        assertEquals(2003, ((WindowManager.LayoutParams) top.getLayoutParams()).type);
        assertTrue(top.isShown());
        StatusBarCoverView cover = window(StatusBarCoverView.class);
        assertEquals(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, ((WindowManager.LayoutParams) cover.getLayoutParams()).type);
        // Locking also starts DismissActivity.
        assertNotNull(started(false, DismissActivity.class));

        String time = "" + text(top, R.id.txt_time_hour0) + text(top, R.id.txt_time_hour1)
                + text(top, R.id.txt_time_minute0) + text(top, R.id.txt_time_minute1);
        assertTrue(time, time.equals(before) || time.equals(after));
        // The date line must contain the day of the month.
        assertTrue(text(top, R.id.txt_date).contains(new SimpleDateFormat("d", Locale.US).format(new Date())));
        assertTrue(MainApp.getInstance().isLocked());
    }

    @Test
    public void aCallTakesTheLockLayerDownUntilItEndsButNotAfterAnUnlock() {
        lock();
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // A ringing call makes the lock service stop itself.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        idle();
        assertTrue(shadowOf(lockService.get()).isStoppedBySelf());
        // Destroyed by hand, because the shadow only records the stopSelf.
        lockService.destroy();
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        // When the call ends, the service is started again.
        Intent back = started(true, TopViewControllerService.class);
        assertNotNull(back);

        lockService = Robolectric.buildService(TopViewControllerService.class, back).create().startCommand(0, 1);
        idle();
        // After this unlock, a call that rings and ends starts nothing, so only a call that
        // interrupted the layer brings it back.
        swipe(window(TopView.class), 80, 300);
        assertNull(window(TopView.class));
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        idle();
        assertNull(started(true, TopViewControllerService.class));
    }

    @Test
    public void noLockLayerWhileACallRings() {
        Robolectric.buildService(DaemonService.class).create();
        // With a call already ringing, screen off starts no lock service.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING, "555");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertNull(started(true, TopViewControllerService.class));
    }

    @Test
    public void swipeRightUnlocks() {
        TopView top = lock();
        LockContentFrameLayout content = top.findViewById(R.id.LockContent);

        // A 60 px drag of three moves is too short: the layer stays, the content returns to 0 and
        // the lock stays enabled.
        swipe(top, 80, 140);
        assertSame(top, window(TopView.class));
        assertEquals(0, content.getRightX());
        assertTrue(MainApp.getInstance().isLockEnabled());

        // A 220 px drag unlocks, removes both windows, turns the lock off and opens the home
        // screen.
        swipe(top, 80, 300);
        assertNull(window(TopView.class));
        assertNull(window(StatusBarCoverView.class));
        assertFalse(MainApp.getInstance().isLockEnabled());
        assertNotNull(started(false, AppHomeActivity.class));
    }

    @Test
    public void passwordGateGuardsUnlockAndSettings() {
        // Saves PIN 1234 before locking.
        PinCodeChecker.savePassword(app, Arrays.asList(1, 2, 3, 4));
        TopView top = lock();

        swipe(top, 80, 300);
        assertEquals(View.VISIBLE, top.findViewById(R.id.pinCodeView).getVisibility());
        // A wrong last digit leaves the same layer in place.
        pin(top, 1, 2, 3, 5);
        assertSame(top, window(TopView.class));
        pin(top, 1, 2, 3, 4);
        assertNull(window(TopView.class));
        assertFalse(MainApp.getInstance().isLockEnabled());

        top = relock();
        // Drops the starts from the first unlock, so the checks below see only new ones.
        shadowOf(app).clearNextStartedActivities();
        top.findViewById(R.id.btn_setting).performClick();
        // The settings button brings in the PIN view on a Scroller, so frames must be drawn for it
        // to arrive; nothing starts home before the right PIN.
        frames(top);
        assertNull(started(false, AppHomeActivity.class));
        pin(top, 1, 2, 3, 4);
        assertNotNull(started(false, AppHomeActivity.class));
        assertNull(window(TopView.class));
    }

    @Test
    public void dismissBroadcastRemovesTheLayer() {
        lock();
        // The dismiss action is sent to this package only; the service stops itself and both
        // windows go.
        app.sendBroadcast(new Intent("lock_screen_action_dismiss_top_view").setPackage(app.getPackageName()));
        idle();
        assertTrue(shadowOf(lockService.get()).isStoppedBySelf());
        lockService.destroy();
        assertNull(window(TopView.class));
        assertNull(window(StatusBarCoverView.class));
    }

    @Test
    public void statusBarShowsBatteryMemoryAndFollowsTheClockAndSensors() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // No free memory fills the used-memory clip, whose level then reads 10000, the top of
        // ClipDrawable's range.
        memory.availMem = 0;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Marking the first-run steps done keeps the initial settings panel from showing.
        setUpDone();
        File wide = new File(app.getFilesDir(), "wide.png");
        try (FileOutputStream out = new FileOutputStream(wide)) {
            // A 1280 by 800 wallpaper, wider than tall, to check both its proportions and the
            // panning.
            Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WallPaperHelper2.saveManualSelectedPath(app, wide.getPath());
        WallPaperHelper2.applySelectedWallpaper(app, true);
        TopView top = lock();

        // Level 50 of scale 100 sets the battery drawable's level to 50; with status 3 the plain
        // icon stays visible.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50).putExtra("scale", 100)
                .putExtra("status", 3));
        idle();
        ImageView battery = top.findViewById(R.id.img_battery);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(50, battery.getDrawable().getLevel());
        ClipDrawable used = (ClipDrawable) top.findViewById(R.id.progress_used_memory).getBackground();
        assertEquals(10000, used.getLevel());

        // With status 2 the plain battery icon hides and the charging one shows.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 60).putExtra("scale", 100)
                .putExtra("status", 2));
        idle();
        assertEquals(View.GONE, battery.getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.img_battery_charging).getVisibility());

        // A type 1 item sent through the local broadcast manager gets a row in the feed.
        MessageItem call = new MessageItem(1);
        call.setSender("555");
        call.setTime(System.currentTimeMillis());
        Intent message = MessageItem.toIntent(call).setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        LocalBroadcastManager.getInstance(app).sendBroadcast(message);
        idleFor(2000);
        TextView minute = top.findViewById(R.id.txt_time_minute1);
        // The minute digit is spoiled first, so only a redraw on the tick can put a single digit
        // back.
        minute.setText("x");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idleFor(2000);
        assertTrue(minute.getText().length() == 1 && !"x".contentEquals(minute.getText()));
        MessageAdapter feed = TopView.getMessageAdapter(top);
        int row = 0;
        // Finds the first feed row of type 1; the loop relies on the message having arrived.
        while (((MessageItem) feed.getItem(row)).getType() != 1) {
            row++;
        }
        assertTrue(feed.isSwipeable(row));
        // On this small screen the feed still shows two whole rows.
        ListView list = top.findViewById(R.id.list_message);
        assertTrue(list.getChildCount() >= 2 && list.getChildAt(1).getBottom() <= list.getHeight());

        // The wide wallpaper keeps its proportions, and tilting the phone pans it.
        ImageView wallpaper = top.findViewById(R.id.img_bk);
        // The intrinsic width stays 1280, so the bitmap was not scaled down to the screen.
        assertEquals(1280, wallpaper.getDrawable().getIntrinsicWidth());
        float[] before = new float[9];
        float[] after = new float[9];
        wallpaper.getImageMatrix().getValues(before);
        // An accelerometer x value of 6 pans the picture, lowering its x translation.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{6, 0, 0}).build());
        idleFor(2000);
        wallpaper.getImageMatrix().getValues(after);
        // Equal scale on both axes keeps the picture's proportions.
        assertEquals(before[Matrix.MSCALE_X], before[Matrix.MSCALE_Y], 0);
        assertTrue(after[Matrix.MTRANS_X] < before[Matrix.MTRANS_X]);
        assertFalse(shadowOf(sensors).getListeners().isEmpty());
        // Screen off unregisters the sensor listener.
        top.onScreenStateChanged(View.SCREEN_STATE_OFF);
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void toolsDrawerActs() throws Exception {
        PackageInfo calculator = new PackageInfo();
        calculator.packageName = "com.example.calculator";
        // A package with a launcher activity gives the calculator button a target.
        shadowOf(app.getPackageManager()).installPackage(calculator);
        ComponentName calc = new ComponentName("com.example.calculator", "com.example.calculator.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(calc);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(calc, launcher);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        setUpDone();
        TopView top = lock();

        boolean wifiOn = wifi.isWifiEnabled();
        top.findViewById(R.id.wifi_container).performClick();
        // The wifi tile flips the current state, whatever it was.
        assertEquals(!wifiOn, wifi.isWifiEnabled());

        View torch = top.findViewById(R.id.btn_torch);
        torch.performClick();
        assertTrue(torch.isSelected());
        // The preview is the first child of its container; the test calls surfaceCreated on each
        // registered callback itself.
        CameraSurfaceView preview = (CameraSurfaceView) ((ViewGroup) top.findViewById(R.id.contain_camerapreview)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder surface = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : surface.getCallbacks()) {
            callback.surfaceCreated(surface);
        }
        // Polls up to 100 times, 20 ms of real time each, about 2 s, while the torch task finishes
        // and posts its result to the main looper.
        for (int i = 0; i < 100 && torch.isSelected(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The camera here has no torch mode, and the task reports the state it really reached.
        assertFalse(torch.isSelected());

        top.findViewById(R.id.btn_flight).performClick();
        // Flight mode opens the airplane settings and removes the layer.
        assertNotNull(startedAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        assertNull(window(TopView.class));

        top = relock();
        // Clears the package cache so the calculator installed before locking is found.
        DataCenter.getInstance().clearPackageCache();
        top.findViewById(R.id.btn_calc).performClick();
        assertNotNull(started(false, calc.getClassName()));
        assertNull(window(TopView.class));

        // With no PIN set, the settings button opens home at once.
        relock().findViewById(R.id.btn_setting).performClick();
        assertNotNull(started(false, AppHomeActivity.class));
        assertNull(window(TopView.class));

        // Flicking the home corner button up opens the home screen.
        slideUp(relock().findViewById(R.id.btn_apphome_bottom));
        assertNotNull(started(false, AppHomeActivity.class));
        assertNull(window(TopView.class));

        // Flicking the camera button up stops the lock service and turns the lock off.
        slideUp(relock().findViewById(R.id.btn_camera_bottom));
        assertTrue(shadowOf(lockService.get()).isStoppedBySelf());
        assertFalse(MainApp.getInstance().isLockEnabled());
    }

    /** A quick flick up from a bottom corner button. */
    static void slideUp(View button) {
        assertEquals(View.VISIBLE, button.getVisibility());
        long t = SystemClock.uptimeMillis();
        // Goes down at y 400, moves to 300 and then 200 at 16 ms steps, and lifts at 48 ms: 200 px
        // upward in under 50 ms.
        touch(button, MotionEvent.ACTION_DOWN, t, 10, 400);
        touch(button, MotionEvent.ACTION_MOVE, t + 16, 10, 300);
        touch(button, MotionEvent.ACTION_MOVE, t + 32, 10, 200);
        touch(button, MotionEvent.ACTION_UP, t + 48, 10, 200);
        idleFor(1000);
    }

    @Test
    public void unlockCleansMemory() throws Exception {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo(
                "com.example.game", 4242, new String[]{"com.example.game"});
        // A cached process for the cleaner to stop.
        game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(Arrays.asList(game));
        TopView top = lock();

        swipe(top, 80, 300);
        // Unlocking adds a cleaning window.
        assertNotNull(window(CleanMemoryView.class));
        // MemoryCleaner runs on a thread of its own, then the freed amount shows.
        View freed = null;
        // Waits up to 5 s of real time; each round sleeps 20 ms for the worker thread, moves the
        // looper 100 ms, then searches every window for the freed-amount text.
        for (long end = System.currentTimeMillis() + 5000; freed == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            idleFor(100);
            for (View v : windows()) {
                freed = freed != null ? freed : v.findViewById(R.id.txt_free_count);
            }
        }
        // The cleaner asked the system to stop the game's package.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertTrue(((TextView) freed).getText().length() > 0);
        // Three more seconds remove the cleaning window.
        idleFor(3000);
        assertNull(window(CleanMemoryView.class));
    }

    @Test
    public void guidePanelsAndRatingPrompt() {
        // A rating time two days back, 172,800,000 ms, makes the rating prompt appear in its own
        // window on lock.
        AppPrefs.putLongPref("rating_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
        TopView top = lock();
        View ratingLater = null;
        for (View v : windows()) {
            ratingLater = ratingLater != null ? ratingLater : v.findViewById(R.id.negativeButton);
        }
        assertNotNull(ratingLater);
        // Choosing later marks the rating as done and removes the prompt, leaving two windows.
        ratingLater.performClick();
        idleFor(2000);
        assertTrue(AppPrefs.getBooleanPref("has_rated"));
        assertEquals(2, windows().size());

        View panel = top.findViewById(R.id.panel_initial_settings);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While steps are still open, the panel shows and the camera corner button is hidden.
        assertEquals(View.INVISIBLE, top.findViewById(R.id.btn_camera_bottom).getVisibility());
        // Pressing start with steps still undone leaves the panel up.
        top.findViewById(R.id.btn_initial_settings_start).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Two of the three steps are marked done; the start button below sets the third.
        AppPrefs.putBooleanPref("guide.click_initial_notification_guide", true);
        AppPrefs.putBooleanPref("guide.click_initial_lock_guide", true);
        swipe(top, 80, 300);
        top = relock();
        panel = top.findViewById(R.id.panel_initial_settings);
        // The test waits 1.1 s of looper time before checking the panel on the new layer.
        idleFor(1100);
        assertEquals(View.VISIBLE, panel.getVisibility());
        top.findViewById(R.id.btn_initial_settings_start).performClick();
        // With the other steps done, start hides the panel, shows the camera button and records
        // the started step.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.btn_camera_bottom).getVisibility());
        assertTrue(AppPrefs.getBooleanPref("guide.click_initial_started_guide"));
    }

    /**
     * Returns the text of a TextView found by id under root.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Robolectric tests for the lock-screen message feed, driven through the app's MessageManager and
 * a LockScreenListView hosted in a plain activity. bindFeed must run first in each test: it resets
 * state that survives between tests in the same JVM, binds and starts the manager, and maps the
 * list's row gestures onto swipeItem and openItem. Items then enter in one of three ways: post
 * sends local broadcasts, NLService receives StatusBarNotifications built by posted, and
 * NotificationFetcherService receives accessibility events. drain and idle advance the paused main
 * looper so the manager's poll and the row animations run before anything is asserted. swipe and
 * fling send DOWN/MOVE/UP sequences so gestures take the same route as real touches.
 */
package com.rendalia.lockscreen.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.notification.NotificationFetcherService;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.rendalia.lockscreenlib.notice.NLService;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

import unnamed.AppPrefs;
import unnamed.MessageManager;
import unnamed.NotificationManager2;
import unnamed.OnItemActionListener;

import stubs.server.StubServer;

/** The feed on the lock screen, bound as TopView.bindMessageList binds it; other apps' notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageFeedTest {

    /**
     * A list bound and started as TopView binds it; row gestures go on as MessageItemListener passes
     * them (the unlock before an open is TopView's). Per-JVM state of earlier tests is dropped.
     */
    static LockScreenListView bindFeed() {
        // Started before the app singleton is touched, as every test in these files does first.
        StubServer.ensureStarted();
        // Runs before this test's bind, so duplicate receivers left from earlier tests cannot also
        // handle the broadcasts sent below.
        dropEarlierApps();
        // Resets the feed's settings and the list of allowed packages, so a value set by one test
        // does not change the rows of the next.
        AppPrefs.removePrefs("notification.private_mode", "notification.light_up", "feed.sms.max_sms_id",
                "notification.received", "notification.received_package_names");
        // Drops animations still queued in the library's static handler from earlier tests, so
        // this test's row animations start from the beginning.
        ValueAnimator.clearAllAnimations();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LockScreenListView list = new LockScreenListView(host);
        // The list becomes the content view so it is attached and laid out; list.getChildAt works
        // only after that.
        host.setContentView(list);
        MessageManager manager = MainApp.getInstance().getMessageManager();
        // bind comes before start, so the manager has a list to fill once it begins taking
        // messages.
        manager.bind(list);
        manager.start();
        list.setLockScreenListViewListener(new OnItemActionListener() {
            public void onItemSwipedAway(AdapterView<?> parent, View view, int position) {
                // A swipe away goes to swipeItem, which does not open the item; the first test
                // checks that no activity is started.
                manager.swipeItem(host, parent, view, position);
            }
            public void onItemDismissed(AdapterView<?> parent, View view, int position) {
                // The item is looked up by position before openItem runs, and is then removed by
                // identity rather than by position.
                Object item = manager.getAdapter().getItem(position);
                manager.openItem(host, parent, view, position);
                manager.getAdapter().removeItem(item);
            }
            public void onItemRemoved(AdapterView<?> parent, View view, int position) {
                // A removal only opens the item and leaves the adapter to openItem.
                manager.openItem(host, parent, view, position);
            }
            // Moves are ignored.
            public void onItemMoved(AdapterView<?> parent, View view, int position) { }
        });
        return list;
    }

    /** Of each receiver class, the one registered last (by this test's app) stays. */
    @SuppressWarnings("unchecked")
    static void dropEarlierApps() {
        try {
            LocalBroadcastManager local = LocalBroadcastManager.getInstance(MainApp.getInstance());
            // mActions maps each action to its receiver records; mPendingBroadcasts holds
            // broadcasts queued but not yet delivered.
            Field actions = LocalBroadcastManager.class.getDeclaredField("mActions");
            Field pending = LocalBroadcastManager.class.getDeclaredField("mPendingBroadcasts");
            actions.setAccessible(true);
            pending.setAccessible(true);
            ((List<?>) pending.get(local)).clear();
            // The values are copied to an array first, because unregisterReceiver edits these
            // lists and map while the loop runs.
            for (List<?> records : ((Map<String, List<?>>) actions.get(local)).values().toArray(new List<?>[0])) {
                Map<Class<?>, BroadcastReceiver> last = new HashMap<Class<?>, BroadcastReceiver>();
                for (Object record : records.toArray()) {
                    Field field = record.getClass().getDeclaredField("receiver");
                    field.setAccessible(true);
                    BroadcastReceiver receiver = (BroadcastReceiver) field.get(record);
                    // Map.put returns the receiver it replaced. With records [A1, B1, A2], putting
                    // A2 returns A1, so A1 is unregistered and A2 and B1 stay.
                    BroadcastReceiver earlier = last.put(receiver.getClass(), receiver);
                    if (earlier != null) {
                        local.unregisterReceiver(earlier);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A change in the library's private fields fails the test instead of being ignored.
            throw new AssertionError(e);
        }
    }

    /** Lets the feed's one-a-second poll take every queued message; the rows then grow in. */
    static void drain(int messages) {
        // One second of looper time per message, plus one more. For example, drain(2) advances
        // 3000 ms.
        idle(1000 * (messages + 1));
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task that falls due in
     * that window.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void post(int type, String sender, String content, long time) {
        // The title is "Name " plus the sender, which is the text the tests expect in txt_title.
        MessageItem item = new MessageItem(type);
        item.setTitle("Name " + sender);
        item.setSender(sender);
        item.setContent(content);
        item.setTime(time);
        // MessageItem.toIntent serialises the item; with this action the feed's local receiver
        // takes it.
        Intent intent = MessageItem.toIntent(item).setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        LocalBroadcastManager.getInstance(MainApp.getInstance()).sendBroadcast(intent);
    }

    /** A quick sideways swipe across a view at height y, as the window delivers it (raw x/y). */
    static void swipe(View view, int fromX, int toX, float y) {
        int[] at = new int[2];
        // The view's screen position makes the events' raw coordinates match what the window would
        // report.
        view.getLocationOnScreen(at);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // x goes through fromX, the midpoint and toX. For example, 300 to 20 gives 300, 160
            // and 20.
            float x = fromX + (toX - fromX) * i / 2f;
            // The events are 20 ms apart, so 40 ms in all, which makes the gesture count as a
            // quick swipe.
            MotionEvent event = MotionEvent.obtain(t, t + 20 * i, actions[i], at[0] + x, at[1] + y, 0);
            // offsetLocation moves only the local coordinates back into the view's frame; the raw
            // coordinates stay on screen.
            event.offsetLocation(-at[0], -at[1]);
            view.dispatchTouchEvent(event);
        }
        // Two seconds let the swipe animation and the row's removal finish before the caller
        // asserts.
        idle(2000);
    }

    static void fling(LockScreenListView list, int row, int fromX, int toX) {
        View child = list.getChildAt(row);
        // y is the vertical centre of the given row, measured in the list's frame, so the gesture
        // lands on that row.
        swipe(list, fromX, toX, child.getTop() + child.getHeight() / 2f);
    }

    @Test
    public void messagesShowSwipeAwayAndClear() {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = bindFeed();
        MessageManager manager = app.getMessageManager();
        long now = System.currentTimeMillis();
        // The older message is posted first, yet the newer one ends up in row 0, as asserted
        // below.
        post(1, "5550001", null, now - 60000);
        post(1, "5550002", null, now);
        drain(2);
        assertEquals(2, list.getChildCount());
        assertEquals("Name 5550002", text(list.getChildAt(0), R.id.txt_title));

        // A swipe to the left takes the row away unopened.
        fling(list, 0, 300, 20);
        assertEquals(1, manager.getAdapter().getCount());
        assertNull(shadowOf(app).getNextStartedActivity());

        manager.clearAll(list.getContext(), list);
        // dismissViews is called with no views; the idle after it gives the clear time to finish
        // before the count is read.
        list.dismissViews(new View[0]);
        idle(2000);
        assertEquals(0, manager.getAdapter().getCount());
    }

    @Test
    public void privateModeHidesTextAndLightUpHoldsWakeLock() {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = bindFeed();
        AppPrefs.putBooleanPref("notification.private_mode", true);
        AppPrefs.putBooleanPref("notification.light_up", true);
        // The screen is reported as off, which is the case in which light-up takes a wake lock.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);

        // Type 0 carries content, so the test can check that the secret text is replaced.
        post(0, "5550003", "the secret", System.currentTimeMillis());
        drain(1);
        assertEquals("Name 5550003", text(list.getChildAt(0), R.id.txt_title));
        // In private mode the content row shows the swipe-guide string instead of "the secret".
        assertEquals(app.getString(R.string.lbl_guide_swipe_title), text(list.getChildAt(0), R.id.txt_content));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        // After 11 s the wake lock has been released, so light-up holds it for a limited time
        // only.
        idle(11000);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The prefs are removed again here, in addition to the reset in bindFeed.
        AppPrefs.removePrefs("notification.private_mode", "notification.light_up");
    }

    // Other apps' notifications reach the feed as type-5 rows, for the apps the settings allow.

    static StatusBarNotification posted(String pkg, int id, String title, String text, String action) {
        MainApp app = MainApp.getInstance();
        // The ticker is "title: text", which is the form the accessibility path reads. The content
        // intent is an immutable PendingIntent carrying the given action.
        Notification n = new Notification.Builder(app).setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title).setContentText(text).setTicker(title + ": " + text)
                .setContentIntent(PendingIntent.getActivity(app, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE))
                .build();
        // The notification has no tag, uid 10001, post time 0 and the current user; the package
        // doubles as the op package.
        return new StatusBarNotification(pkg, pkg, id, null, 10001, 0, n, Process.myUserHandle(), null, 0);
    }

    static NLService listenerFor(String... allowed) {
        // The allowed packages are saved before the listener is created, so the listener sees them
        // from the start.
        NotificationManager2.getInstance().saveReceivedPackages(Arrays.asList(allowed));
        return Robolectric.buildService(NLService.class).create().get();
    }

    @Test
    public void postedNotificationShowsAndOpeningFiresItsIntent() {
        LockScreenListView list = bindFeed();
        NLService listener = listenerFor("com.example.chat");
        listener.onNotificationPosted(posted("com.example.chat", 4, "Bo", "lunch?", "com.example.OPEN_CHAT"));
        listener.onNotificationPosted(posted("com.example.chat", 5, "Cy", "hi", "com.example.OPEN_CY"));
        drain(2);
        assertEquals(2, list.getChildCount());
        // The later notification (id 5) takes row 0, so the Bo row is at index 1.
        assertEquals("Cy", text(list.getChildAt(0), R.id.txt_title));
        assertEquals("hi", text(list.getChildAt(0), R.id.txt_content));

        // Opening fires the notification's intent and takes every row of its app away.
        fling(list, 1, 20, 300);
        assertEquals("com.example.OPEN_CHAT", shadowOf(MainApp.getInstance()).getNextStartedActivity().getAction());
        // Both rows came from com.example.chat, so opening one empties the whole adapter.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void onlyAllowedAppsWithTextReachTheFeed() {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = bindFeed();
        NLService listener = listenerFor("com.example.chat");
        // Four posts that must all be dropped: a package that is not allowed, an empty title and
        // text, a foreground-service notification, and one sent while receiving is switched off.
        listener.onNotificationPosted(posted("com.example.other", 1, "No", "not allowed", "x"));
        listener.onNotificationPosted(posted("com.example.chat", 2, "", "", "x"));
        StatusBarNotification service = posted("com.example.chat", 3, "Sync", "running", "x");
        service.getNotification().flags |= Notification.FLAG_FOREGROUND_SERVICE;
        listener.onNotificationPosted(service);
        app.getNotificationManager().setReceiveEnabled(false);
        listener.onNotificationPosted(posted("com.example.chat", 4, "Off", "switched off", "x"));
        drain(4);
        assertEquals(0, list.getAdapter().getCount());
        // Receiving is switched back on before the resend, which otherwise would be dropped as
        // well.
        app.getNotificationManager().setReceiveEnabled(true);

        // The feed asks the listener to resend what the shade holds (TopView does on binding).
        shadowOf(listener).addActiveNotification(posted("com.example.chat", 6, "Ed", "bye", "x"));
        MessageManager.sendQueryBroadcast(app);
        drain(1);
        assertEquals("Ed", text(list.getChildAt(0), R.id.txt_title));
        // Type 5 rows are cleared so the accessibility check below starts from an empty feed.
        app.getMessageManager().getAdapter().removeByType(5);

        // The accessibility source (no listener access): the ticker "Name: text" gives title and text.
        NotificationFetcherService fetcher = Robolectric.buildService(NotificationFetcherService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName("com.example.chat");
        event.setParcelableData(posted("com.example.chat", 7, "Di", "see you", "x").getNotification());
        // First event: no listener is enabled yet, so this event adds the Di row.
        fetcher.onAccessibilityEvent(event);
        // With listener access granted the accessibility source stands down.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + NLService.class.getName());
        // Second event with the same payload: it must add no row, since the count stays at one.
        fetcher.onAccessibilityEvent(event);
        drain(2);
        assertEquals(1, list.getChildCount());
        assertEquals("Di", text(list.getChildAt(0), R.id.txt_title));
        // The asserted content keeps the space after the ticker's colon and ends with ". ".
        assertEquals(" see you. ", text(list.getChildAt(0), R.id.txt_content));
    }
}

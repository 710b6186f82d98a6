/*
 * Robolectric tests feed the lock-screen message list from its several sources and check the rows
 * it shows and what opening or swiping them does. Feed binding, draining, row text and flings come
 * from MessageFeedTest, so these tests rely on its list setup. phone starts the stub server,
 * builds a fresh DaemonService, keeps it in the static daemon field and returns the shadow of its
 * TelephonyManager; call then walks that phone through ringing, an optional off-hook and idle.
 * Results are read from the list's children, stored preferences or the application's shadow of
 * broadcasts and started activities.
 */
package com.rendalia.lockscreen.message;

import static com.rendalia.lockscreen.message.MessageFeedTest.drain;
import static com.rendalia.lockscreen.message.MessageFeedTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.locker.TopViewControllerService;
import com.rendalia.lockscreen.service.DaemonService;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.rendalia.lockscreen.util.TelephonyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import unnamed.AppPrefs;
import unnamed.DbHolder;
import unnamed.GuideMessageHandler;
import unnamed.RemoteNotificationHandler;
import unnamed.SimInfo;

import stubs.server.StubServer;

/** Calls, server-pushed rows, guide rows, now-playing capture and SIM info. */
@RunWith(RobolectricTestRunner.class)
public class FeedSourcesTest {

    /**
     * Overwritten by each phone() call, so phone() must run before any use of it.
     */
    static DaemonService daemon;

    static ShadowTelephonyManager phone() {
        StubServer.ensureStarted();
        daemon = Robolectric.buildService(DaemonService.class).create().get();
        return shadowOf(daemon.getSystemService(TelephonyManager.class));
    }

    /**
     * With answered false the call goes straight from ringing to idle, which the feed counts as
     * missed; true puts off-hook between them.
     */
    static void call(ShadowTelephonyManager phone, String number, boolean answered) {
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        if (answered) {
            phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        }
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
    }

    /** Calls as DaemonService's CallStateListener hears them. */
    @Test
    public void missedCallsShowOneRowPerCallerAndOpeningDialsBack() {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = MessageFeedTest.bindFeed();
        ShadowTelephonyManager phone = phone();
        // Of the three calls only the two unanswered ones from 5550300 count, merged into one row
        // with count (2); the answered call adds no row.
        call(phone, "5550400", true);
        call(phone, "5550300", false);
        call(phone, "5550300", false);
        drain(2);
        assertEquals(1, list.getChildCount());
        assertEquals("5550300", text(list.getChildAt(0), R.id.txt_title));
        assertEquals(app.getString(R.string.lbl_missed_call), text(list.getChildAt(0), R.id.txt_content));
        assertEquals("(2)", text(list.getChildAt(0), R.id.txt_count));

        // A swipe to the right opens the row.
        MessageFeedTest.fling(list, 0, 20, 300);
        Intent dial = shadowOf(app).getNextStartedActivity();
        // Opening a missed-call row places a call straight back to the caller's number.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:5550300", dial.getDataString());
    }

    /** A ringing call puts the lock screen away; a daemon started from the guide brings it back. */
    @Test
    public void ringingPutsTheLockScreenAwayUntilTheCallEnds() {
        MainApp app = MainApp.getInstance();
        ShadowTelephonyManager phone = phone();
        // Must follow phone(), which sets daemon; with this flag set, the return to idle starts
        // TopViewControllerService again.
        DaemonService.setStartedFromGuideOf(daemon, true);
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "5550300");
        // Ringing is announced to the lock screen as the dismiss-top-view broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> "lock_screen_action_dismiss_top_view".equals(i.getAction())));
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(TopViewControllerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** StateCheckRunnable puts the stored server notifications into an empty feed. */
    @Test
    public void storedServerNotificationShowsAndOpensItsLink() throws Exception {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = MessageFeedTest.bindFeed();
        // Gson reads the single-quoted JSON; the link names an activity class and params carries
        // that activity's extras as nested JSON.
        DbHolder.getInstance().getDbUtils().save(new Gson().fromJson("{'id':'n1','type':1,'title':'Tip',"
                + "'content':'New themes','link':'activity:" + AppHomeActivity.class.getName() + "',"
                + "'params':'{\"from\":\"feed\"}','receiveTime':1}", RemoteNotification.class));

        // Expected to report true with the stored row present.
        assertTrue(RemoteNotificationHandler.broadcastFeeds(app));
        drain(1);
        assertEquals("Tip", text(list.getChildAt(0), R.id.txt_title));
        MessageFeedTest.fling(list, 0, 20, 300);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(AppHomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("feed", open.getStringExtra("from"));
        // After the row is opened, nothing of the feed type remains stored.
        assertTrue(RemoteNotification.loadType(RemoteNotification.TYPE_FEED, 1).isEmpty());
    }

    /** The swipe guide shows in an empty feed until it is swiped away. */
    @Test
    public void swipeGuideShowsUntilSwipedAway() {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = MessageFeedTest.bindFeed();
        // With the preference removed, hasDismissedGuide returns true and the guide row appears;
        // after the swipe it returns false.
        AppPrefs.removePrefs("guide.show_swipe_left");
        assertTrue(GuideMessageHandler.hasDismissedGuide(app));
        drain(1);
        assertEquals(app.getString(R.string.lbl_guide_swipe_left), text(list.getChildAt(0), R.id.txt_content));
        // Flinging from x 300 to 20 swipes left, which removes the guide row instead of opening it
        // and empties the adapter.
        MessageFeedTest.fling(list, 0, 300, 20);
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(GuideMessageHandler.hasDismissedGuide(app));
    }

    /** A player's broadcast reaches the manifest's MusicReceiver, which stores and relays it. */
    @Test
    public void playerBroadcastStoresNowPlaying() {
        MainApp app = MainApp.getInstance();
        app.sendBroadcast(new Intent("com.android.music.metachanged").putExtra("track", "Blue").putExtra("artist", "Kay"));
        MessageFeedTest.idle(0);
        assertEquals("Blue", AppPrefs.getStringPrefOr("music.track", null));
        // The stored player package matches the prefix of the broadcast's action.
        assertEquals("com.android.music", AppPrefs.getStringPrefOr("music.play.pkgname", null));
        // Index 0 is the player broadcast sent above, so the relay is the second broadcast.
        assertEquals("Blue", shadowOf(app).getBroadcastIntents().get(1).getStringExtra("music.track"));
    }

    /** TelephonyHelper's probe finds both SIM slots (from API 23 TelephonyManager has per-slot calls). */
    @Test
    public void twoSimSlotsAreFound() {
        MainApp app = MainApp.getInstance();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId(0, "358240051111110");
        phone.setDeviceId(1, "358240051111128");
        phone.setSimState(0, TelephonyManager.SIM_STATE_READY);
        phone.setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        SimInfo sims = TelephonyHelper.collectGeminiInfo(app);
        assertEquals(2, sims.getSimCount());
        // Statuses are joined by a comma in slot order: SIM_STATE_READY is 5 and SIM_STATE_ABSENT
        // is 1, giving "5,1".
        assertEquals("5,1", sims.getSimStatuses());
    }
}

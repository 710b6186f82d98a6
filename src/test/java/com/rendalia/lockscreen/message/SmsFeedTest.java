/*
 * Robolectric tests for SMS in the lock-screen feed and the SMS popup. SmsProvider is registered
 * under the "sms" authority and stands in for the platform's SMS store: an in-memory SQLite table
 * whose type column separates inbox (1) from sent (2). receive inserts into the inbox and notifies
 * observers, and the app's feed takes messages from there. MessageFeedTest's bindFeed, drain, idle
 * and swipe do the feed work. Each test calls bindFeed, then smsStore, then receive, then drain,
 * in that order.
 */
package com.rendalia.lockscreen.message;

import static com.rendalia.lockscreen.message.MessageFeedTest.drain;
import static com.rendalia.lockscreen.message.MessageFeedTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ui.view.LockScreenListView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** SMS from the provider into the feed; read and reply on the lock screen. */
@RunWith(RobolectricTestRunner.class)
public class SmsFeedTest {

    /** The phone's SMS store (content://sms), which Robolectric lacks: one table, boxes by type. */
    public static class SmsProvider extends ContentProvider {
        /**
         * In-memory database owned by this provider instance. Each smsStore call builds a new
         * provider, so rows do not carry over between tests.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        /**
         * Creates the table that query and insert below work on.
         */
        public boolean onCreate() {
            db.execSQL("create table sms (_id integer primary key, thread_id integer, address text, date integer,"
                    + " body text, subject text, type integer, protocol integer default 0, read integer default 0)");
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String where = selection + ("inbox".equals(uri.getLastPathSegment()) ? " and type = 1" : "");
            return db.query("sms", projection, where, args, null, null, order);
        }

        public Uri insert(Uri uri, ContentValues values) {
            // A URI ending in "sent" stores type 2 and any other stores type 1, so receive's inbox
            // inserts count as received.
            values.put("type", "sent".equals(uri.getLastPathSegment()) ? 2 : 1);
            // The thread id comes from the address's hash, reduced to 0-255, so every message from
            // one address shares a thread id.
            values.put("thread_id", values.getAsString("address").hashCode() & 0xff);
            // The new row's id is appended to the URI it was inserted under.
            Uri row = Uri.withAppendedPath(uri, "" + db.insert("sms", null, values));
            // Content observers, including the app's, are told about the new row.
            getContext().getContentResolver().notifyChange(row, null);
            return row;
        }

        /**
         * Update and delete change nothing and report 0 rows.
         */
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        public int delete(Uri uri, String selection, String[] args) { return 0; }

        public String getType(Uri uri) { return null; }
    }

    /** The phone's SMS store with one old message, once the app's first sync (on its thread) is done. */
    static void smsStore() throws InterruptedException {
        // Waits while a thread of class unnamed.SmsSyncThread is alive, checking every 10 ms for
        // at most 500 tries (5 s).
        for (int i = 0; i < 500 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getClass().getName().equals("unnamed.SmsSyncThread")); i++) {
            Thread.sleep(10);
        }
        // The provider is registered only after that wait, so the store exists from this point on.
        Robolectric.buildContentProvider(SmsProvider.class).create("sms");
        // One message, an hour old, from 5550100. The tap test later finds it in the thread view,
        // which shows the last day.
        receive("5550100", "old news", System.currentTimeMillis() - 3600000);
    }

    /** A message arrives: the radio layer writes it into the inbox. */
    static void receive(String from, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", from);
        values.put("body", body);
        values.put("date", date);
        // The inbox URI makes the row type 1.
        MainApp.getInstance().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
        // Runs the main-looper tasks already due, such as observer callbacks, without moving the
        // clock.
        MessageFeedTest.idle(0);
    }

    /** The SMS popup windows (type 2003) on the screen. */
    static List<View> popups() {
        ShadowWindowManagerImpl windows = Shadow.extract(MainApp.getInstance().getSystemService(Context.WINDOW_SERVICE));
        // Only windows that contain txt_enter_app count as SMS popups.
        return windows.getViews().stream().filter(v -> v.findViewById(R.id.txt_enter_app) != null)
                .collect(Collectors.toList());
    }

    /** Card i of the popup: the cards are stacked so that the first one lies on top. */
    static ViewGroup card(View popup, int i, int cards) {
        // The index is reversed. With cards = 2, card 0 is child 1 and card 1 is child 0.
        return (ViewGroup) ((ViewGroup) popup.findViewById(R.id.main)).getChildAt(cards - 1 - i);
    }

    @Test
    public void newSmsShowsOneRowPerSender() throws Exception {
        LockScreenListView list = MessageFeedTest.bindFeed();
        smsStore();
        long now = System.currentTimeMillis();
        receive("5550100", "are you there?", now);
        receive("5550200", "ticket 42", now + 1);
        receive("5550100", "call me", now + 2);
        drain(3);
        // Three messages from two senders give two rows.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("5550100", text(row, R.id.txt_title));
        assertEquals("call me", text(row, R.id.txt_content));
        // The row shows the latest body and a count of (2), so the hour-old seeded message from
        // the same sender is not counted.
        assertEquals("(2)", text(row, R.id.txt_count));
    }

    @Test
    public void tapOpensTheThreadsAndReplySends() throws Exception {
        MainApp app = MainApp.getInstance();
        LockScreenListView list = MessageFeedTest.bindFeed();
        smsStore();
        long now = System.currentTimeMillis();
        receive("5550100", "are you there?", now);
        receive("5550200", "ticket 42", now + 1);
        drain(2);

        // Opening row 0 (5550200, the newer sender) shows a single popup that holds a card for
        // each sender.
        app.getMessageManager().openItem(app, list, list.getChildAt(0), 0);
        MessageFeedTest.idle(2000);
        assertEquals(1, popups().size());
        View popup = popups().get(0);
        assertEquals("5550200", text(card(popup, 0, 2), R.id.txt_title));
        assertEquals("1/2", text(card(popup, 0, 2), R.id.txt_page));

        // A fling from left to right turns to the next card, which loads its thread of the last day.
        MessageFeedTest.swipe(popup, 40, 280, popup.getHeight() / 2);
        ViewGroup card = card(popup, 1, 2);
        assertEquals("5550100", text(card, R.id.txt_title));
        ListView thread = (ListView) card.findViewById(R.id.list_sms);
        // The thread has two messages: "are you there?" and the hour-old "old news".
        assertEquals(2, thread.getAdapter().getCount());
        // Opening the popup empties the feed.
        assertEquals(0, list.getAdapter().getCount());
        // A message that arrives meanwhile joins the open card instead of the feed.
        receive("5550100", "still there?", now + 2);
        drain(1);
        assertEquals(3, thread.getAdapter().getCount());
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) card.findViewById(R.id.edit_content)).setText("on my way");
        card.findViewById(R.id.btn_send).performClick();
        // The reply goes to the open card's sender through SmsManager.
        assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("on my way", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // The reply is also written to the store with type 2.
        Cursor sent = app.getContentResolver().query(Uri.parse("content://sms"), null, "type = 2", null, null);
        assertTrue(sent.moveToFirst());
        assertEquals("on my way", sent.getString(sent.getColumnIndex("body")));
        // The sent reply joins the open thread, which brings it to four messages.
        assertEquals(4, thread.getAdapter().getCount());

        // "Enter app" (SmsPopupView keeps it hidden; clicked here) opens the SMS app; the popup goes.
        popup.findViewById(R.id.txt_enter_app).performClick();
        MessageFeedTest.idle(1000);
        Intent open = shadowOf(app).getNextStartedActivity();
        // The SMS app is opened with SENDTO to the open card's address.
        assertEquals(Intent.ACTION_SENDTO, open.getAction());
        assertEquals("smsto:5550100", open.getDataString());
        assertEquals(0, popups().size());
    }
}

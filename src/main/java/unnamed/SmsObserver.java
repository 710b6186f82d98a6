/*
 * Watches the sms content provider and, on each change, syncs incoming messages whose _id is above
 * the stored maximum. It broadcasts a few of the newest, saves the new maximum and can mark unread
 * inbox messages as read. The stored maximum is the state shared between runs. When none is
 * stored, the constructor starts a first sync on its own thread. Static helpers also load a page
 * of a thread, insert a sent row and send an sms.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 监听短信数据库的变化，并广播新收到的短信
 */
public class SmsObserver extends ContentObserver {

    ContentResolver resolver = null;
    final Context context;
    /**
     * The handler is bound to the main looper, so onChange, and the sync it runs, happen on the
     * main thread.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    public SmsObserver(Context c) {
        super(handler);
        this.context = c;
        this.resolver = context.getContentResolver();
        startInitialSyncIfNeeded();
    }

    /**
     * Each column is read by name. status receives thread_id, and date is parsed from its string
     * form, so a null date throws. The contact name is looked up once per row.
     */
    static SmsData readSmsFromCursor(final Context context, Cursor cur) {
        SmsData sms = new SmsData();
        sms.simIndex = cur.getInt(cur.getColumnIndex("_id"));
        sms.address = cur.getString(cur.getColumnIndex("address"));
        sms.timestamp = Long.parseLong(cur.getString(cur.getColumnIndex("date")));
        sms.body = cur.getString(cur.getColumnIndex("body"));
        sms.displayBody = cur.getString(cur.getColumnIndex("subject"));
        sms.messageType = cur.getInt(cur.getColumnIndex("type"));
        sms.protocol = cur.getInt(cur.getColumnIndex("protocol"));
        sms.status = cur.getInt(cur.getColumnIndex("thread_id"));
        sms.contactName = AppUtils.getContactName(context, sms.address);
        return sms;
    }

    /**
     * Returns at most limit messages from one thread with _id below idLessThan and date after
     * dateFrom, oldest first.
     */
    public static List<MessageItem> loadThreadMessages(final Context context, int threadId, int idLessThan, long dateFrom, int limit) {
        // load thread

        List<MessageItem> list = new ArrayList<MessageItem>();

        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(SmsContract.smsUri, null,
                    String.format("thread_id = %s and _id < %s and date > %s", threadId, idLessThan, dateFrom), null, "date DESC");
            int count = 0;
            while (cur.moveToNext()) {
                SmsData sms = readSmsFromCursor(context, cur);

                // count is raised before the test, so reading row limit+1 ends the loop.
                if (++count <= limit) {
                    MessageItem messageItem = MessageNotifier.toMessageItem(sms);
                    // Type 2 is a sent message in the sms provider, so its sender is cleared.
                    if (sms.messageType == 2)
                        messageItem.setSender("");
                    list.add(messageItem);
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, returns only the items collected so far.
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cur);
        }

        Collections.reverse(list);

        return list;
    }

    /**
     * Preference key for the highest sms _id already processed. Zero means no sync has run yet.
     */
    private final static String LAST_MAX_SMS_PREF = "feed.sms.max_sms_id";

    static long getMaxSmsId() {
        return AppPrefs.getLongPref(LAST_MAX_SMS_PREF);
    }

    static boolean setMaxSmsId(long maxId) {
        return AppPrefs.putLongPref(LAST_MAX_SMS_PREF, maxId);
    }

    private void startInitialSyncIfNeeded() {
        long maxSmsId = getMaxSmsId();
        if (maxSmsId == 0) {
            new SmsSyncThread(this).start();
        }
    }

    /**
     * The status argument is written to the read column, and the row's date is set to the current
     * time.
     */
    public static void insertSms(final Context context, String destination, String text, long sentTime, int type, int status) {
        ContentValues messageData = new ContentValues();
        messageData.put("type", type);
        messageData.put("read", status);
        messageData.put("address", destination);
        messageData.put("body", text);
        messageData.put("date", System.currentTimeMillis());

        context.getContentResolver().insert(Uri.parse("content://sms/sent"), messageData);
    }

    public static void sendSms(final Context context, String destination, String body, PendingIntent messageSentIntent, PendingIntent messageDeliveredIntent) {

        SmsManager smsManager = SmsManager.getDefault();
        // Bodies longer than 70 characters are split with divideMessage and sent as a multipart
        // message.
        if (body.length() > 70) {
            ArrayList<String> parts = smsManager.divideMessage(body);

            ArrayList<PendingIntent> sentIntents = new ArrayList<PendingIntent>();
            ArrayList<PendingIntent> deliveryIntents = new ArrayList<PendingIntent>();
            // The same pending intent is added once per part. A null intent leaves its list empty.
            for (String smsBody : parts) {
                if (messageSentIntent != null)
                    sentIntents.add(messageSentIntent);
                if (messageDeliveredIntent != null)
                    deliveryIntents.add(messageDeliveredIntent);
            }
            smsManager.sendMultipartTextMessage(destination, null, parts, sentIntents, deliveryIntents);
        } else {
            smsManager.sendTextMessage(destination, null, body, messageSentIntent, messageDeliveredIntent);
        }
    }

    final void syncNewSms()  {
        Cursor cur = null;
        long maxsmsid = getMaxSmsId();
        try {
            // Only incoming rows (type 1) newer than the stored maximum are read, newest first.
            cur = resolver.query(SmsContract.smsUri, null,
                    String.format("_id > %s and (type = 1)", maxsmsid),
                    null,
                    "date DESC");

            if (cur != null && cur.moveToFirst()) {
                int c = 0;// show at most X latest sms

                do{
                    SmsData sms = readSmsFromCursor(context, cur);

                    ++c;
                    final int idInt = sms.simIndex;
                    // On the first sync (stored maximum 0), only the newest id is recorded and
                    // nothing is broadcast, so existing messages are not announced. Otherwise at
                    // most 6 rows are broadcast. For example, with 10 new rows, rows 1 to 6 are
                    // broadcast and row 7 only raises the maximum before the loop stops.
                    if (maxsmsid == 0 || c > 6) {
                        if (maxsmsid < idInt)
                            maxsmsid = idInt;
                        break;
                    } else {
                        if (maxsmsid < idInt)
                            maxsmsid = idInt;
                    }

                    MessageNotifier.broadcastNewSms(context, sms);
                } while (cur.moveToNext());
            }

            // This also runs when no rows matched; the maximum is then written back unchanged.
            setMaxSmsId(maxsmsid);

            Cursor cursor = null;
            try {
                cursor = resolver.query(Uri.parse("content://sms/inbox"), new String[]{"_id", "read"}, "read=?",
                        new String[]{"0"}, "date desc");
                // When auto-mark is on, every unread inbox message is set to read with one update
                // per row by _id.
                if (cursor != null && MainApp.getInstance().isAutoMarkSmsRead()) {
                    ContentValues values = new ContentValues();
                    values.put("read", "1");
                    if (null != cursor && cursor.moveToFirst()) {
                        do {
                            context.getContentResolver().update(Uri.parse("content://sms/inbox"), values, " _id=?",
                                    new String[]{"" + cursor.getInt(0)});
                        } while (cursor.moveToNext());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CommonUtils.closeQuietly(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(cur);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        syncNewSms();
    }


}

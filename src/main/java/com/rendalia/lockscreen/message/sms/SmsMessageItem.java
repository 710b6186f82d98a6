/*
 * Wraps a list of MessageItem objects so they can cross a Parcel as one value. The list is final,
 * and getMessages returns that same list, so callers fill it in place.
 */
package com.rendalia.lockscreen.message.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.SmsMessageItemCreator;

/** The messages of one sender, merged into one feed row, oldest first. */
public class SmsMessageItem implements Parcelable {
    public static final Creator CREATOR = new SmsMessageItemCreator();

    private final List<MessageItem> messages = new ArrayList<MessageItem>();

    public SmsMessageItem() {
    }

    public SmsMessageItem(Parcel in) {
        // Fills the already-created list, in the order writeTypedList wrote it.
        in.readTypedList(messages, MessageItem.CREATOR);
    }

    public List<MessageItem> getMessages() {
        return messages;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(messages);
    }
}

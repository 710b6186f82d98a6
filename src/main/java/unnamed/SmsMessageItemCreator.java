/*
 * Rebuilds SmsMessageItem objects from a Parcel for the platform's parceling. The untyped
 * Parcelable.Creator methods delegate to typed helpers, so createFromParcel constructs an
 * SmsMessageItem and newArray returns an SmsMessageItem array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.sms.SmsMessageItem;

public class SmsMessageItemCreator implements Parcelable.Creator {
    public SmsMessageItem createItem(Parcel parcel) {
        return new SmsMessageItem(parcel);
    }

    public SmsMessageItem[] createItemArray(int size) {
        return new SmsMessageItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createItemArray(size);
    }
}

/*
 * Rebuilds NoticeItem objects from a Parcel for the platform's parceling. The untyped
 * Parcelable.Creator methods delegate to typed helpers, so createFromParcel constructs a
 * NoticeItem and newArray returns a NoticeItem array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreenlib.entity.NoticeItem;

public class NotificationItemCreator implements Parcelable.Creator {
    public NoticeItem createItem(Parcel parcel) {
        return new NoticeItem(parcel);
    }

    public NoticeItem[] createItemArray(int size) {
        return new NoticeItem[size];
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

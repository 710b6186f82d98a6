package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.notification.NotificationItem;

public class NotificationItemCreator implements Parcelable.Creator {
    public NotificationItem createItem(Parcel parcel) {
        return new NotificationItem(parcel);
    }

    public NotificationItem[] createItemArray(int size) {
        return new NotificationItem[size];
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

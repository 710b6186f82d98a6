/*
 * Builds NoticeItem objects when a Parcel is unmarshalled. The raw Parcelable.Creator methods
 * createFromParcel and newArray delegate to the typed helpers newItem and newArray2, so the
 * returned array is a NoticeItem[] even though the signature declares Object[].
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreenlib.entity.NoticeItem;

public class NoticeItemCreator implements Parcelable.Creator {

    public NoticeItem newItem(Parcel parcel) {
        return new NoticeItem(parcel);
    }

    public NoticeItem[] newArray2(int size) {
        return new NoticeItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newItem(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newArray2(size);
    }
}

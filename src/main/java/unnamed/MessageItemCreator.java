/*
 * Parcelable factory that rebuilds a MessageItem from a Parcel through its Parcel constructor and
 * makes MessageItem arrays for the framework's newArray calls.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.MessageItem;

public class MessageItemCreator implements Parcelable.Creator {

	public MessageItem createItem(Parcel source) {
		return new MessageItem(source);
	}

	public MessageItem[] newItemArray(int size) {
		// Every element of the new array is null.
		return new MessageItem[size];
	}

	@Override
	public Object createFromParcel(Parcel in) {
		return createItem(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newItemArray(size);
	}
}

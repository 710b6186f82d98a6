/*
 * Parcelable creator that rebuilds RemoteNotification objects through their Parcel constructor and
 * allocates empty arrays of the requested size. Each interface method delegates to a public helper
 * that does the same work.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.rendalia.lockscreen.message.RemoteNotification;

public class RemoteNotificationCreator implements
		Parcelable.Creator<RemoteNotification> {
	@Override
	public RemoteNotification createFromParcel(Parcel source) {
		return createNotification(source);
	}

	public RemoteNotification createNotification(Parcel source) {
		return new RemoteNotification(source);
	}

	@Override
	public RemoteNotification[] newArray(int size) {
		return newNotificationArray(size);
	}

	public RemoteNotification[] newNotificationArray(int size) {
		return new RemoteNotification[size];
	}
}

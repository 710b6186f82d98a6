/*
 * Contract for one kind of message row in a MessageAdapter. Implementations claim incoming
 * intents, build and rebind row views, and react to selection, clicks and dismissal checks.
 * onSetup is the only method with a default, which is an empty body.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

public abstract class MessageTypeHandler {
	public abstract long getType(MessageItem item);

	public abstract View createView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent);

	public abstract void refresh(MessageAdapter adapter);

	public abstract void updateView(MessageAdapter adapter, int position,
			View convertView, ViewGroup parent, boolean selected);

	public void onSetup(MessageAdapter adapter, Context context,
			AdapterView<?> parent) {
	}

	public abstract void onItemSelected(MessageAdapter adapter,
			Context context, AdapterView<?> parent, View view, int position);

	/**
	 * Returns true when the handler took the intent's item; the handlers shown also insert it into
	 * the adapter's list or merge it there.
	 */
	public abstract boolean acceptIntent(MessageAdapter adapter, Intent intent);

	public abstract boolean isDismissable(MessageItem item);

	public abstract void onItemClick(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position);
}

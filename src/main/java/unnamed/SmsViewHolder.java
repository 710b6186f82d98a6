/*
 * Cached views of one SMS row: two side containers with their texts, plus a time header.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

class SmsViewHolder {
	public ViewGroup senderContainer;
	public ViewGroup receiverContainer;
	public TextView senderText;
	public TextView receiverText;
	public ViewGroup timeContainer;
	public TextView timeText;
}

/*
 * Caches the icon and four text views of one call row; they are filled once in createView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CallMessageViewHolder {
	final CallMessageHandler owner;
	ImageView icon;
	TextView title;
	TextView time;
	TextView content;
	TextView count;

	CallMessageViewHolder(CallMessageHandler owner) {
		this.owner = owner;
	}
}

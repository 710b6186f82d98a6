/*
 * Caches the icon and four text views of one type 6 row, so rebinding skips findViewById.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AdMessageViewHolder {
	final AdMessageHandler owner;
	ImageView icon;
	TextView title;
	TextView time;
	TextView content;
	TextView count;

	AdMessageViewHolder(AdMessageHandler owner) {
		this.owner = owner;
	}
}

/*
 * Holds references to one message row's icon and text views, plus the handler given at
 * construction.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SmsMessageViewHolder {
    ImageView icon;
    TextView time;
    TextView content;
    TextView count;
    TextView title;
    final SmsMessageHandler owner;

    SmsMessageViewHolder(SmsMessageHandler owner) {
        this.owner = owner;
    }
}

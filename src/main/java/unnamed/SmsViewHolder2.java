package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SmsViewHolder2 {
    ImageView icon;
    TextView time;
    TextView content;
    TextView count;
    TextView title;
    final SmsMessageHandler owner;

    SmsViewHolder2(SmsMessageHandler owner) {
        this.owner = owner;
    }
}

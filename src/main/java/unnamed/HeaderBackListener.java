/*
 * Click handler that closes HeaderActivity by finishing it; it has no other effect and holds no
 * state besides that activity.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.HeaderActivity;

public class HeaderBackListener implements View.OnClickListener {
    final HeaderActivity activity;

    public HeaderBackListener(HeaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

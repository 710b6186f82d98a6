/*
 * Click handler made for one share icon with that icon's package name. On click it fetches the
 * helper from the share view and, when one is set, sends the share to that package only.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ShareView;

/** Shares to the app of the tapped icon. */
public class ShareIconClickListener implements View.OnClickListener {
    final ShareView shareView;
    final String packageName;

    public ShareIconClickListener(ShareView shareView, String packageName) {
        this.shareView = shareView;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        ShareTipsHelper helper = ShareView.getShareTipsHelper(shareView);
        // With no helper set yet, the click does nothing.
        if (helper != null) {
            helper.shareTo(packageName);
        }
    }
}

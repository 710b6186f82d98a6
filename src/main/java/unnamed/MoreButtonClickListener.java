package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ShareView;

/** Opens the system chooser of all apps that can share the text. */
public class MoreButtonClickListener implements View.OnClickListener {
    final ShareView shareView;

    public MoreButtonClickListener(ShareView shareView) {
        this.shareView = shareView;
    }

    @Override
    public void onClick(View v) {
        ShareTipsHelper helper = ShareView.getShareTipsHelper(shareView);
        if (helper != null) {
            helper.shareWithChooser();
        }
    }
}

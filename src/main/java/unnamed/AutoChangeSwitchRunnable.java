/*
 * Applies the auto-change switch after it has been debounced. AutoUpdateToggleListener sets the
 * desired state and posts this runnable. When run, it saves the flag, refreshes the paper view,
 * restarts wallpaper preparation and records the stat as "1" or "0". If the header is expanded, it
 * also shows or hides the icon to match.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.model.UserStatInfo;
import com.rendalia.lockscreen.wallpaper.WallPaperHeaderView;
import com.rendalia.lockscreen.wallpaper.WallPaperPrepareService;

public class AutoChangeSwitchRunnable implements Runnable {
    boolean enabled;
    final WallPaperHeaderView view;

    public AutoChangeSwitchRunnable(WallPaperHeaderView view) {
        this.view = view;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A state equal to the stored flag does nothing, so toggling back within the debounce
        // window costs no work.
        if (this.enabled != WallPaperHelper2.isAutoChangeEnabled(this.view.getContext())) {
            WallPaperHelper2.saveAutoChange(this.view.getContext(), this.enabled);
            WallPaperHeaderView.getPaperView(this.view).refresh();
            WallPaperPrepareService.startPrepare(this.view.getContext());
            UserStatInfo.shared().setWp_auto_up(this.enabled ? "1" : "0");
            int anim = this.enabled ? R.anim.scale_to_big : R.anim.scale_to_small;
            // When the header is collapsed, only the saved state changes; the icon and the
            // expansion are left alone.
            if (WallPaperHeaderView.isExpanded(this.view)) {
                if (anim == R.anim.scale_to_big) {
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    WallPaperHeaderView.getIconView(this.view).setVisibility(0);
                    WallPaperHeaderView.setExpanded(this.view, true);
                    return;
                }
                WallPaperHeaderView.getIconView(this.view).setVisibility(8);
                WallPaperHeaderView.setExpanded(this.view, false);
            }
        }
    }
}

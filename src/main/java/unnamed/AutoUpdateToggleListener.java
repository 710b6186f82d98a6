/*
 * Debounces the auto-change switch. Each checked change cancels any pending toggle runnable on the
 * header's handler, stores the new state in it and reposts it 250 ms later. Only the last state
 * within that window is applied.
 */
package unnamed;

import android.widget.CompoundButton;

import com.rendalia.lockscreen.wallpaper.WallPaperHeaderView;

public class AutoUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final WallPaperHeaderView view;

    public AutoUpdateToggleListener(WallPaperHeaderView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        WallPaperHeaderView.getHandler(this.view).removeCallbacks(WallPaperHeaderView.getToggleRunnable(this.view));
        WallPaperHeaderView.getToggleRunnable(this.view).setEnabled(isChecked);
        WallPaperHeaderView.getHandler(this.view).postDelayed(WallPaperHeaderView.getToggleRunnable(this.view), 250L);
    }
}

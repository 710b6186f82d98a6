/*
 * Handles the result of the ad load for IMoBiFullScreenActivity: a loaded ad's page view fills the
 * activity's root layout, and the display is counted once for full-screen position 6. A failed
 * load releases the loader and closes the activity.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ad.AdPolicy;
import com.rendalia.lockscreen.ad.IMoBiFullScreenActivity;
import com.rendalia.lockscreen.ad.IMoBiIntersitialAdLoader;

/**
 * Shows the loaded ad page over the whole full-screen activity and counts the display for the
 * full-screen position (6). Without an ad the activity closes.
 */
public class FullScreenAdListener implements AdLoadListener {
    final IMoBiFullScreenActivity activity;
    final LinearLayout root;

    public FullScreenAdListener(IMoBiFullScreenActivity activity, LinearLayout root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public void onAdLoaded(AdLoader loader) {
        // Only an IMoBiIntersitialAdLoader may report here; any other loader type throws
        // ClassCastException.
        View view = ((IMoBiIntersitialAdLoader) loader).getView();
        // No view, or an activity already closing, leaves the screen unchanged and counts nothing.
        if (view == null || activity.isFinishing()) {
            return;
        }
        // A view that is already attached is neither added nor counted a second time when
        // onAdLoaded repeats.
        if (view.getParent() == null) {
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            AdPolicy.incrementFrequency(6);
        }
    }

    @Override
    public void onAdFailed(AdLoader loader, String reason) {
        LogUtil.info("FullScreenAdListener", "no full-screen ad: " + reason);
        loader.destory();
        activity.finish();
    }
}

package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;
import com.rendalia.lockscreen.ad.AdPolicy;

/**
 * Shows a loaded native ad in a dialog over the activity that the notification toolbar opened,
 * counted for the toolbar position (7). The listener hears when the dialog goes away.
 */
public class ToolbarAd {
    final Activity activity;
    final NativeAd nativeAd;
    final ToolbarAdListener listener;

    public ToolbarAd(Activity activity, NativeAd nativeAd, ToolbarAdListener listener) {
        this.activity = activity;
        this.nativeAd = nativeAd;
        this.listener = listener;
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_400,
                new NativeAdViewAttributes().setBackgroundColor(0xFFFFFFFF).setTitleTextColor(0xFF000000)),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setOnDismissListener(listener);
        dialog.show();
        AdPolicy.incrementFrequency(7);
    }
}

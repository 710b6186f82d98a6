/*
 * Shows a full-screen ad after a memory clean, with the freed amount passed in the starting
 * intent. It takes its ad loader from the shared AdManagerHolder and finishes at once if the
 * intent or the loader is missing. It fills the ad container and then posts an AdDismissRunnable
 * five seconds later. The pending runnable and the loader callback are both cleared in onDestroy.
 */
package com.rendalia.lockscreen.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ad.AdPolicy;

import unnamed.AdContainerClickListener;
import unnamed.AdDismissRunnable;
import unnamed.AdLoadCallback;
import unnamed.AdManagerHolder;
import unnamed.AdTouchListener;
import unnamed.CloseButtonListener;
import unnamed.FbNativeAdLoader;

/**
 * 添加广告的清理Activity
 */
public class CleanWithAdActivity extends Activity {
    View rootView = null;
    TextView memoryText = null;
    ImageView closeButton = null;
    public ImageView cleanIcon = null;
    public FrameLayout adContainer = null;
    public View adView = null;
    FbNativeAdLoader adLoader;

    /**
     * Created with the activity and used only to post the delayed dismiss runnable, which
     * onDestroy cancels.
     */
    Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleanwithad);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The loader is shared, so the activity registers its callback here and onDestroy sets it
        // back to null so that the loader no longer calls into a destroyed activity.
        adLoader = AdManagerHolder.getInstance().adLoader;
        if (adLoader == null) {
            finish();
            return;
        }

        adLoader.setLoadCallback(new AdLoadCallback(this));

        // If the extra is absent the value falls back to 40, which is shown as "40M".
        int memSize = intent.getIntExtra("IKEY_MEMEORY_KEY", 40);
        rootView = this.findViewById(android.R.id.content);
        cleanIcon = (ImageView) this.findViewById(R.id.clean_anim_icon);
        memoryText = (TextView) rootView.findViewById(R.id.clean_memory_size);
        closeButton = (ImageView) rootView
                .findViewById(R.id.clean_close_button);
        adContainer = (FrameLayout) rootView
                .findViewById(R.id.clean_ad_container);
        memoryText.setText(memSize + "M");
        closeButton.setOnClickListener(new CloseButtonListener(this));
        adContainer.setOnClickListener(new AdContainerClickListener(this));
        rootView.setOnTouchListener(new AdTouchListener(this));
        showAd();

    }

    private void showAd() {
            // One more showing is recorded with AdPolicy before the loader's view is attached.
            AdPolicy.incrementFrequency(8);
            adView = adLoader.getView();
            adContainer.addView(adView);
            // Runs the AdDismissRunnable after 5000 ms (5 s), unless onDestroy removes it first.
            handler.postDelayed(new AdDismissRunnable(this), 5000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, including the dismiss runnable.
        handler.removeCallbacksAndMessages(null);
        if (adLoader != null) {
            adLoader.setLoadCallback(null);
        }
        super.onDestroy();
    }

}

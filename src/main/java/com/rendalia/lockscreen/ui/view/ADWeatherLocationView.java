/*
 * Shows an ad card inside a relative layout. The constructor inflates the card layout and keeps
 * its text, icon, photo, button, container and click-area views. preload marks the card as showing
 * and asks the app's shared image loader for the ad image, passing this view, the start view and
 * the move data to a listener. flipIn then stores the data, picks a click handler by ad type and
 * turns the moving view about its X axis. reset clears the text, the images and the showing flag,
 * and static getters hand the child views to outside code.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.ad.inmobi.InmobiNativeAd;
import com.rendalia.lockscreen.model.AdData;
import com.facebook.ads.NativeAd;
import com.nineoldandroids.animation.ObjectAnimator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.FacebookAdClickListener;
import unnamed.AdDataClickListener;
import unnamed.InmobiAdClickListener;
import unnamed.FlipAnimatorListener;
import unnamed.PreloadImageListener;
import unnamed.MoveData;
import unnamed.ScreenUtils;

public class ADWeatherLocationView extends RelativeLayout {

    public final static Logger logger = LoggerFactory.getLogger("ADWeatherLocationView");

    private TextView locationText;
    private ImageView iconView;
    private ImageView photoView;
    private Button button;
    private RelativeLayout adContainer;
    private RelativeLayout clickArea;
    private MoveData moveData;
    private int duration = 1200;
    /**
     * True from preload until reset, or whatever setShowing last set.
     */
    private boolean showing = false;

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public ADWeatherLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        logger.debug("ADWeatherLocationView()");
        LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root's own layout parameters are dropped
        // and addView gives it default ones.
        View view = inflate.inflate(R.layout.ad_weather_location_view, null);
        this.addView(view);
        initViews(view);
    }

    public void reset() {
        locationText.setText("");
        // Resource id 0 leaves both image views with no drawable.
        iconView.setImageResource(0);
        photoView.setImageResource(0);
        showing = false;
    }

    private void initViews(View view) {

        locationText = (TextView) view.findViewById(R.id.earthquake);
        // Selection is what lets a marquee-ellipsized text view scroll, so a long line can move if
        // the layout uses marquee.
        locationText.setSelected(true);
        iconView = (ImageView) view.findViewById(R.id.iconImage);
        photoView = (ImageView) view.findViewById(R.id.bg_img);
        button = (Button) view.findViewById(R.id.learn_more_btn);
        adContainer = (RelativeLayout) view.findViewById(R.id.ad_container);
        clickArea = (RelativeLayout) view.findViewById(R.id.clickableView);
    }

    public void preload(final View startView, final MoveData moveData) {
        logger.debug("开始预加载动画");
        showing = true;
        // The 44 is in dp and is converted to pixels for the current screen density before the
        // load.
        MainApp.getInstance().imageLoader.loadImage(moveData.imageUrl, ScreenUtils.dpToPx(this.getContext(), 44.0F),
                new PreloadImageListener(this, startView, moveData));
    }

    /**
     * These static accessors give code outside the class access to the private child views.
     */
    public static Button getButton(ADWeatherLocationView ad) {
        return ad.button;
    }

    public static ImageView getPhotoView(ADWeatherLocationView ad) {
        return ad.photoView;
    }

    public static RelativeLayout getAdContainer(ADWeatherLocationView ad) {
        return ad.adContainer;
    }

    public static TextView getLocationText(ADWeatherLocationView ad) {
        return ad.locationText;
    }

    public static ImageView getIconView(ADWeatherLocationView ad) {
        return ad.iconView;
    }

    /**
     * Chooses the click handler from the runtime type of moveData.ad. For any other type, or for
     * null, no listener is set and any earlier one on the click area stays.
     */
    public void setupClick(final MoveData moveData) {
        if (moveData.ad instanceof NativeAd) {
            // For the native ad type, the ad object is also given adContainer before the click
            // area gets its listener.
            logger.debug("prepareMoveData " + ((NativeAd) moveData.ad).a_12());
            ((NativeAd) moveData.ad).c_4();
            ((NativeAd) moveData.ad).a(adContainer);
            clickArea.setOnClickListener(new FacebookAdClickListener(this));
        } else if (moveData.ad instanceof AdData) {
            clickArea.setOnClickListener(new AdDataClickListener(this, moveData));
        } else if (moveData.ad instanceof InmobiNativeAd) {
            clickArea.setOnClickListener(new InmobiAdClickListener(this, moveData));
        }
    }

    /**
     * Binds the ad data and starts the flip animation on the moving view.
     */
    public static void flipIn(ADWeatherLocationView ad, View movingView, MoveData moveData) {
        ad.bindAndAnimate(movingView, moveData);
    }

    /**
     * The data and click handler are set before the animation starts, so the handler is in place
     * before the flip begins.
     */
    private void bindAndAnimate(final View moving, final MoveData moveData) {
        this.moveData = moveData;
        setupClick(moveData);

        // The local variable shadows the ObjectAnimator class name, so the factory call has to be
        // fully qualified.
        ObjectAnimator ObjectAnimator = com.nineoldandroids.animation.ObjectAnimator.
                ofFloat(moving, "rotationX", 360f, 270f);

        // Going from 360 to 270 degrees is a 90-degree quarter turn over 1000 ms, ending with the
        // view edge-on to the viewer.
        ObjectAnimator.addListener(new FlipAnimatorListener(this, moving));
        ObjectAnimator.setDuration(1000L).start();

    }
}

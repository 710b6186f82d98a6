package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows BackgroundManager's wallpaper, or its blurred copy, in a view and follows background
 * changes while loaded. An ImageView gets the image drawable, any other view its background. With
 * cross-fade on, a new wallpaper fades in over the old one before it is set on its own.
 */
public class DrawableTarget implements BackgroundListener {

    /**
     * Length of the cross-fade, in ms.
     */
    static final int FADE_DURATION = 400;

    final ImageView imageView;
    private final View view;
    private final boolean blurred;
    private boolean crossFade;
    private ActionListener callback;
    private final Handler handler = new Handler();
    private boolean loaded = false;
    private Bitmap shownBitmap;

    /**
     * A plain view shows the blurred wallpaper as its background.
     */
    public DrawableTarget(View view) {
        this.view = view;
        this.imageView = null;
        this.blurred = true;
    }

    public DrawableTarget(ImageView imageView) {
        this(imageView, true);
    }

    public DrawableTarget(ImageView imageView, boolean blurred) {
        this(imageView, blurred, false);
    }

    public DrawableTarget(ImageView imageView, boolean blurred, boolean crossFade) {
        this.view = imageView;
        this.imageView = imageView;
        this.blurred = blurred;
        this.crossFade = crossFade;
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public void setCrossFade(boolean crossFade) {
        this.crossFade = crossFade;
    }

    /**
     * Starts following background changes and shows the current one, cross-fading when enabled.
     */
    public void load() {
        register();
        apply(crossFade);
    }

    /**
     * Like load, but the current background is set at once without a fade.
     */
    public void loadImmediately() {
        register();
        apply(false);
    }

    /**
     * Stops following background changes and clears the view, so the bitmap can be freed.
     */
    public void release() {
        if (loaded) {
            BackgroundManager.getInstance().removeListener(this);
            loaded = false;
        }
        handler.removeCallbacksAndMessages(null);
        shownBitmap = null;
        if (imageView != null) {
            imageView.setImageDrawable(null);
        } else if (view != null) {
            view.setBackgroundDrawable(null);
        }
    }

    @Override
    public void onBackgroundChanged() {
        apply(crossFade);
    }

    private void register() {
        if (!loaded) {
            BackgroundManager.getInstance().addListener(this);
            loaded = true;
        }
    }

    /**
     * Does nothing while there is no bitmap or the bitmap shown is already the current one, so the
     * callback runs once per new background.
     */
    private void apply(boolean fade) {
        BackgroundManager manager = BackgroundManager.getInstance();
        Bitmap bitmap = blurred ? manager.blurredBackground : manager.background;
        if (bitmap == null || bitmap.isRecycled() || bitmap == shownBitmap) {
            return;
        }
        BitmapDrawable drawable = blurred ? manager.getBlurredDrawable() : manager.getBackgroundDrawable();
        if (imageView != null) {
            Drawable old = imageView.getDrawable();
            handler.removeCallbacksAndMessages(null);
            if (fade && old != null && shownBitmap != null && !shownBitmap.isRecycled()) {
                TransitionDrawable transition = new TransitionDrawable(new Drawable[]{old, drawable});
                imageView.setImageDrawable(transition);
                transition.startTransition(FADE_DURATION);
                handler.postDelayed(new DelayedDrawableRunnable(this, drawable), FADE_DURATION);
            } else {
                imageView.setImageDrawable(drawable);
            }
        } else if (view != null) {
            view.setBackgroundDrawable(drawable);
        }
        shownBitmap = bitmap;
        if (callback != null) {
            callback.onActionDone();
        }
    }
}

/*
 * Shows memory-cleaning feedback in windows added straight to the WindowManager rather than inside
 * an activity. showFreedMemory inflates a full-window panel showing the freed amount, slides it up
 * while fading it in, then fades it out and removes the window when the whole animator set ends.
 * playCleanAnimation places a fan-and-halo view centred on a given rect, chains scale, alpha and
 * sequence-range stages, and sets the shared static animating flag so further calls do nothing
 * until resetAnimating clears it; the running animator, views and window are then handed to a
 * low-priority thread. Two helpers square a rect and add a shortcut through AppUtils.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.CleanActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.text.MessageFormat;

public class CleanMemoryOverlay {

    /**
     * Shared by every call; only playCleanAnimation sets it and only resetAnimating clears it.
     */
    static boolean animating = false;

    public static void resetAnimating() {
        animating = false;
    }

    @SuppressLint("InflateParams")
    public static void showFreedMemoryPanel(Context context, int freedMemory) {
        // With a context, the work goes to showFreedMemory.
        if (context != null) {
            showFreedMemory(context, freedMemory);
        } else {
            View overlayView;

            try {
                overlayView = LayoutInflater.from(context).inflate(R.layout.layout_clean_memory, null);
            } catch (Exception ex) {
                return;
            } catch (OutOfMemoryError error) {
                return;
            }

            WindowManager.LayoutParams windowAttr = new WindowManager.LayoutParams();
            windowAttr.height = -1;
            windowAttr.width = -1;
            windowAttr.flags = 16777368;
            windowAttr.format = PixelFormat.TRANSLUCENT;
            windowAttr.type = WindowManager.LayoutParams.TYPE_TOAST;

            windowAttr.x = 0;
            windowAttr.y = ScreenUtils.getScreenHeight(context);

            final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
            try {
                windowManager.addView(overlayView, windowAttr);
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            View cleanPanel = overlayView.findViewById(R.id.panel_clean);
            TextView cleanText = (TextView) cleanPanel.findViewById(R.id.txt_free_count);
            cleanText.setText(MessageFormat.format(context.getString(R.string.lbl_clean_memory_count), freedMemory));

            ViewHelper.setAlpha(cleanPanel, 0);
            final float centerY = ViewHelper.getTranslationY(cleanPanel);

            ValueAnimator anim = ValueAnimator.ofFloat(centerY, centerY - ((windowAttr.y * 1 / 3)));
            anim.setInterpolator(new OvershootInterpolator(1.5f));
            anim.setDuration(800);
            anim.addUpdateListener(new TranslationYUpdateListener(cleanPanel));
            ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.0f, 0.2f, 0.7f, 0.8f);
            alphaAnim.setInterpolator(AnimationUtils2.getLinearInterpolator());
            alphaAnim.setDuration(800);
            alphaAnim.addUpdateListener(new CleanPanelFadeInListener(cleanPanel));

            AnimatorSet set = new AnimatorSet();
            set.playTogether(anim, alphaAnim);
            ValueAnimator alphaOutAnim = ValueAnimator.ofFloat(0.8f, 0.0f);
            alphaOutAnim.setInterpolator(AnimationUtils2.getLinearInterpolator());
            alphaOutAnim.setDuration(500);
            alphaOutAnim.addUpdateListener(new CleanPanelFadeOutListener(cleanPanel));

            AnimatorSet finalSet = new AnimatorSet();
            finalSet.playSequentially(set, alphaOutAnim);
            finalSet.addListener(new RemoveViewOnEndListener(windowManager, overlayView));
            finalSet.start();
        }
    }

    /**
     * Moves only the bottom so height equals width. Example: 0,0 to 100,60 gets bottom 100. A null
     * or already square rect is untouched; context is not read.
     */
    public static final void forceSquare(Context context, Rect freePanelRect) {
        if (freePanelRect != null && freePanelRect.width() != freePanelRect.height()) {
            freePanelRect.bottom = freePanelRect.top + freePanelRect.width();
        }
    }

    /**
     * True only when no shortcut existed and AppUtils.createShortcut succeeded; an existing
     * shortcut gives false.
     */
    public static final boolean createShortcutIfAbsent(Context context) {
        boolean isOK = false;
        if (!AppUtils.hasShortcut(context, BoostLabels.boostTitle)) {
            isOK = AppUtils.createShortcut(context, CleanActivity.class, R.drawable.ic_clean, BoostLabels.boostTitle);
        }
        return isOK;
    }

    @SuppressLint("InflateParams")
    public static void showFreedMemory(Context context, int freedMemory) {
        View overlayView;

        // Any inflation failure, out-of-memory included, ends the call with nothing shown.
        try {
            overlayView = LayoutInflater.from(context).inflate(R.layout.layout_clean_memory, null);
        } catch (Exception e) {
            return;
        } catch (OutOfMemoryError n) {
            return;
        }
        WindowManager.LayoutParams windowAttr = new WindowManager.LayoutParams();
        windowAttr.height = -1;
        windowAttr.width = -1;
        windowAttr.flags = 16777368;
        windowAttr.format = PixelFormat.TRANSLUCENT;
        windowAttr.type = WindowManager.LayoutParams.TYPE_TOAST;
        windowAttr.x = 0;
        // The window stays at the origin; the panel moves only through its translationY animation.
        windowAttr.y = 0;

        // The same manager must remove the view later, so it is passed to the end listener below.
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        try {
            // On failure nothing is animated, so there is no window left to remove.
            windowManager.addView(overlayView, windowAttr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        View clearPanel = overlayView.findViewById(R.id.panel_clean);
        ((TextView) clearPanel.findViewById(R.id.txt_free_count)).setText(MessageFormat.format(context.getString(R.string.lbl_clean_memory_count), freedMemory));
        // Starts invisible so the fade-in decides when the panel appears.
        ViewHelper.setAlpha(clearPanel, 0.0f);
        float centerY = ViewHelper.getTranslationY(clearPanel);
        // Rises by a sixth of the screen height; with a 1920 px screen and translation 0 the
        // target is -320.
        ValueAnimator anim = ValueAnimator.ofFloat(centerY, centerY - ((ScreenUtils.getScreenHeight(context) * 1.0f) / 6.0f));
        anim.setInterpolator(new OvershootInterpolator(1.5f));
        anim.setDuration(800);
        anim.addUpdateListener(new CleanPanelTranslationYListener(clearPanel));
        // Linear alpha through 0.2 and 0.8 to 1, over the same 800 ms as the slide.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(0.0f, 0.2f, 0.8f, 1.0f);
        alphaAnim.setInterpolator(AnimationUtils2.getLinearInterpolator());
        alphaAnim.setDuration(800);
        alphaAnim.addUpdateListener(new ViewAlphaFadeListener(clearPanel));
        AnimatorSet alphaAndTranslateIn = new AnimatorSet();
        alphaAndTranslateIn.playTogether(new Animator[]{anim, alphaAnim});
        ValueAnimator alphaOut = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaOut.setInterpolator(AnimationUtils2.getLinearInterpolator());
        alphaOut.setDuration(500);
        alphaOut.addUpdateListener(new ViewAlphaFadeOutListener(clearPanel));
        AnimatorSet alphaWaitThenOut = new AnimatorSet();
        // Runs the 800 ms slide and fade-in, then the AnimationUtils2.createAnimator(400) step,
        // then a 500 ms fade-out.
        alphaWaitThenOut.playSequentially(new Animator[]{alphaAndTranslateIn, AnimationUtils2.createAnimator(400), alphaOut});
        // Removal waits for the whole sequence, so the window lives exactly as long as the
        // animation.
        alphaWaitThenOut.addListener(new RemoveViewOnAnimationEnd(windowManager, overlayView));
        alphaWaitThenOut.start();

    }

    @SuppressLint("InflateParams")
    public static void playCleanAnimation(final Context context, final Rect rect) {
        // While a previous animation is marked running, no second window is added.
        if (animating) {
            return;
        }
        View animView;

        try {
            animView = LayoutInflater.from(context).inflate(R.layout.layout_clean_memory_anim, null);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            return;
        }

        WindowManager.LayoutParams windowAttr = new WindowManager.LayoutParams();
        windowAttr.type = 2002;
        windowAttr.flags = 16778112;
        windowAttr.format = -3;
        windowAttr.gravity = 51;
        windowAttr.height = -2;
        windowAttr.width = -2;
        windowAttr.windowAnimations = 0;

        try {
            // Measured before attaching so its centre can sit on the rect's centre. Example: rect
            // centre 500,800 and a 260 by 260 view give x 370, y 670.
            animView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
            windowAttr.x = rect.centerX() - animView.getMeasuredWidth() / 2;
            windowAttr.y = rect.centerY() - animView.getMeasuredHeight() / 2;
        } catch (Exception ex) {
            ex.printStackTrace();
            // If measuring throws, a fixed 260 dp square is assumed for centring.
            windowAttr.x = rect.centerX() - ScreenUtils.dpToPx(260) / 2;
            windowAttr.y = rect.centerY() - ScreenUtils.dpToPx(260) / 2;
        }
        final WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService("window");
        try {
            // A failed add returns before animating is set, so later calls are not blocked.
            windowManager.addView(animView, windowAttr);
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        View halo = animView.findViewById(R.id.img_halo);
        View panel = animView.findViewById(R.id.panel_clean);
        View fan = animView.findViewById(R.id.img_fan);
        View fanRotate = animView.findViewById(R.id.img_rotate);

        ViewHelper.setAlpha(halo, 0.0f);
        ViewHelper.setAlpha(fanRotate, 0.0f);
        // Range values continue stage to stage; the fan goes 0, -1206.36, -1608.48, -2412.72 while
        // the rotating image goes 0, 1608.48, 2412.72.
        AnimatorSet preAnim = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateScaleRange(200, 0.1f, 1.2f, new View[]{panel, halo}),
                AnimationUtils2.animateSequenceRange(200, 0.0f, -1206.36f, new View[]{fan})});
        AnimatorSet animOpen = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateAlphaRange(400, 0.0f, 1.0f, new View[]{halo, fanRotate}),
                AnimationUtils2.animateSequenceRange(400, 0.0f, 1608.48f, new View[]{fanRotate}),
                AnimationUtils2.animateSequenceRange(400, -1206.36f, -1608.48f, new View[]{fan})});
        AnimatorSet animSpin = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateSequenceRange(1000, 1608.48f, 2412.72f, new View[]{fanRotate}),
                AnimationUtils2.animateSequenceRange(1000, -1608.48f, -2412.72f, new View[]{fan})});
        // Equal start and end values, so this stage only adds 2000 ms of time.
        AnimatorSet animSpinSlow = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateSequenceRange(2000, 2412.72f, 2412.72f, new View[]{fanRotate}),
                AnimationUtils2.animateSequenceRange(2000, -2412.72f, -2412.72f, new View[]{fan})});
        // holds the final frame for up to an hour
        AnimatorSet animSpinHold = AnimationUtils2.playAllTogether(new Animator[]{
                AnimationUtils2.animateSequenceRange(3600000L, 2412.72f, 2412.72f, new View[]{fanRotate}),
                AnimationUtils2.animateSequenceRange(3600000L, -2412.72f, -2412.72f, new View[]{fan})});
        // Stages last 200, 400, 1000 and 2000 ms, then 3600000 ms holding the last values.
        AnimatorSet animIn = AnimationUtils2.playSequentially(preAnim, animOpen, animSpin, animSpinSlow, animSpinHold);
        animIn.addListener(new EmptyAnimatorListener());
        // Wall-clock start, taken just before start, goes to DelayedAnimationRunnable with the
        // views, animator and window.
        final long start = System.currentTimeMillis();
        animIn.start();
        animating = true;
        // A no-argument Handler binds to the calling thread's Looper, so this method must run on a
        // thread that has one.
        final Handler handler = new Handler();
        final Thread th = new Thread(new DelayedAnimationRunnable(context, start, handler, halo, fanRotate, fan, panel, animIn, windowManager, animView));
        // Priority 1 equals Thread.MIN_PRIORITY.
        th.setPriority(1);
        th.start();
    }


}

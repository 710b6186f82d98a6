/*
 * Keeps the top view's tools, blur layer and mask in step with the sliding panel's state. While
 * the panel moves, the blur is shown at its resting position with the current blurred background,
 * and the mask fades with the slide offset. On collapse the blur slides down and
 * PanelCollapseListener hides it; on hide it is hidden at once.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;

public class TopViewPanelListener implements PanelSlideListener {
    final TopView topView;

    public TopViewPanelListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onPanelExpanded(View panel) {
        topView.setToolsVisible(false);
        // The handle icon switches to the downward version while the panel is expanded;
        // PanelCollapseListener resets it.
        TopView.getToolHandle(topView).setBackgroundResource(R.drawable.icon_tool_handle_down);
        TopView.getToolBlur(topView).setVisibility(View.VISIBLE);
        Analytics.sendEvent("lock_feed", "click_lockscreen_btn", "icon_tool", null);
        TopView.stopMotionOf(topView);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        topView.setToolsVisible(false);
        BackgroundManager background = BackgroundManager.getInstance();
        // Fetches the blurred image again on every slide step, so the blur shows the current
        // background.
        TopView.getToolBlur(topView).setBlurredImage(background.getBlurredBackground());
        TopView.getToolBlur(topView).setVisibility(View.VISIBLE);
        // Undoes the 200-pixel downward offset left by the collapse animation.
        ViewHelper.setTranslationY(TopView.getToolBlur(topView), 0.0f);
        // The mask alpha follows slideOffset directly; for example, an offset of 0.5 gives a
        // half-opaque mask.
        AnimationUtils2.setAlphaVisible(TopView.getToolMask(topView), slideOffset);
        topView.updateStatusBar();
    }

    @Override
    public void onPanelCollapsed(View panel) {
        topView.setToolsVisible(true);
        ViewPropertyAnimator.animate(TopView.getToolBlur(topView))
                .translationY(200.0f)
                .setDuration(200L)
                .setListener(new PanelCollapseListener(this));
        AnimationUtils2.setAlphaVisible(TopView.getToolMask(topView), 0.0f);
        TopView.LOG.info("onPanelCollapsed");
        TopView.startMotionOf(topView);
    }

    @Override
    public void onPanelAnchored(View panel) {
        // nothing
    }

    @Override
    public void onPanelHidden(View panel) {
        topView.setToolsVisible(true);
        TopView.getToolBlur(topView).setVisibility(View.INVISIBLE);
        AnimationUtils2.setAlphaVisible(TopView.getToolMask(topView), 0.0f);

        topView.updateStatusBar();
    }
}

/*
 * On click, slides the clear button along X from 0 to the clear offset, then slides the confirm
 * button from that offset back to 0, each over TopView's animation duration, and logs a clearall
 * event.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ClearAllClickListener implements View.OnClickListener {

    final TopView topView;

    public ClearAllClickListener(TopView topView) {
        this.topView = topView;
    }

    @Override
    public void onClick(View v) {
        final ObjectAnimator objAnimator1, objAnimator2;
        objAnimator1 = ObjectAnimator.ofFloat(TopView.getClearButton(topView),
                                              "translationX",
                                              new float[] { 0, TopView.getClearOffset(topView) })
                                     .setDuration(TopView.getAnimDuration(topView));
        objAnimator2 = ObjectAnimator.ofFloat(TopView.getClearConfirmButton(topView),
                                              "translationX",
                                              new float[] { TopView.getClearOffset(topView), 0 })
                                     .setDuration(TopView.getAnimDuration(topView));
        AnimatorSet animSet = new AnimatorSet();
        // Because the animators play in sequence, the confirm button starts moving only after the
        // clear button has finished, so the two swap places in turn.
        animSet.playSequentially(objAnimator1, objAnimator2);
        animSet.start();
        // The event is sent as soon as the animations start, not when they finish.
        Analytics.sendEvent("lock_feed",
                            "click_lockscreen_btn",
                            "clearall",
                            null);
    }

}

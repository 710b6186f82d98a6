/*
 * A dialog whose only content is a LoadingView with a rotating animation. show posts
 * DialogAnimationStarter 200 ms later. dismiss removes that pending post and clears the animation,
 * so a dialog dismissed within 200 ms never starts spinning.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.loading.LoadingView;

public class LoadingDialog extends AlertDialog {

    private LoadingView loadingView;
    private Runnable animationStarter = new DialogAnimationStarter(this);

    public LoadingDialog(Context context) {
        super(context);
        loadingView = new LoadingView(context);
    }

    /**
     * Repeats the rotation indefinitely, restarting from the first frame on each cycle.
     */
    final void startSpinning() {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.RESTART);
        loadingView.showWithAnimation(anim);
    }

    @Override
    public void setMessage(CharSequence message) {
        super.setMessage(message);
        throw new RuntimeException("UnSupportted Method.");
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        throw new RuntimeException("UnSupportted Method.");
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        throw new RuntimeException("UnSupportted Method.");
    }

    public void setLoadingText(String text) {
        loadingView.setLoadingMessage(text);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        loadingView.removeCallbacks(animationStarter);
        loadingView.clearAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view built in the constructor is attached only here, when the dialog is first
        // created.
        this.setContentView(loadingView);
    }

    @Override
    public void show() {
        super.show();
        loadingView.postDelayed(animationStarter, 200);
    }
}

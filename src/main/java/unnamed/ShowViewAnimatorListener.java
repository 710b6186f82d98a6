/*
 * Makes the message list and the separator visible once the attached animation ends; the other
 * callbacks stay no-ops from AnimatorListenerAdapter.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public class ShowViewAnimatorListener extends AnimatorListenerAdapter {
	final TopView topView;

	public ShowViewAnimatorListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		topView.messageList.setVisibility(View.VISIBLE);
		TopView.getSeparatorView(topView).setVisibility(View.VISIBLE);
	}
}

/*
 * Posted task that makes the top bar panel visible when it runs.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;

public class ShowViewRunnable implements Runnable {

	final TopView topView;

	public ShowViewRunnable(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void run() {
		TopView.getTopBarPanel(topView).setVisibility(View.VISIBLE);
	}
}

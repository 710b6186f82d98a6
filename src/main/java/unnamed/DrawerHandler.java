/*
 * Routes Handler messages to the sliding drawer. A message whose what is 1000 runs
 * SlidingDrawer.handleDelayedAction on the drawer given at construction, and every other message
 * is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.ui.view.SlidingDrawer;

public class DrawerHandler extends Handler {

	private DrawerHandler(final SlidingDrawer drawer) {
		super();
		this.drawer = drawer;
	}

	public DrawerHandler(final SlidingDrawer drawer, final DrawerHandler ignored) {
		this(drawer);
	}

	final SlidingDrawer drawer;

	@Override
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1000:
			SlidingDrawer.handleDelayedAction(drawer);
			break;
		default:
			break;
		}
	}

}

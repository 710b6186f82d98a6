/*
 * Click handler that flips a SlidingDrawer between open and closed, using the drawer's static
 * isMoving and isOpened checks.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.SlidingDrawer;

public class DrawerToggleClickListener implements
		android.view.View.OnClickListener {

	final SlidingDrawer drawer;

	private DrawerToggleClickListener(final SlidingDrawer drawer) {
		this.drawer = drawer;
	}

	public DrawerToggleClickListener(final SlidingDrawer drawer,
			final DrawerToggleClickListener ignored) {
		this(drawer);
	}

	@Override
	public void onClick(final View v) {
		// While isMoving reports true the click does nothing, so a tap never starts a second open
		// or close.
		if (!SlidingDrawer.isMoving(drawer)) {
			if (SlidingDrawer.isOpened(drawer)) {
				drawer.close();
			} else {
				drawer.open();
			}
		}
	}

}

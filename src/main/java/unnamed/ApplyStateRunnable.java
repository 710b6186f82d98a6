/*
 * Swaps a new background bitmap, its cached counterpart and an Offsets value into the owning
 * BackgroundManager, then refreshes it.
 */
package unnamed;

import android.graphics.Bitmap;

class ApplyStateRunnable implements Runnable {

	final BackgroundManager owner;
	
	private Bitmap bitmap;
	private Bitmap cachedBitmap;
	private Offsets info;

	private int iconSize;

	public ApplyStateRunnable(BackgroundManager owner, Bitmap bitmap, Bitmap cachedBitmap, Offsets info) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.cachedBitmap = cachedBitmap;
		this.iconSize = info.left;
		this.info = info;
	}

	@Override
	public void run() {
		owner.notifyListeners();

		// Runs before the fields are reassigned, so it acts on the previous bitmaps and not the
		// new ones.
		owner.releaseBitmaps();

		owner.background = bitmap;
		owner.blurredBackground = cachedBitmap;
		owner.counter = iconSize;
		owner.palette = info;

		owner.refreshBackground();
	}
}

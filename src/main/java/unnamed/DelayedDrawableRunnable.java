/*
 * Deferred task that puts a bitmap drawable into its owner's image view when it runs.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class DelayedDrawableRunnable implements Runnable {
    private final BitmapDrawable drawable;
    final DrawableTarget owner;

    DelayedDrawableRunnable(DrawableTarget owner, BitmapDrawable drawable) {
        this.owner = owner;
        this.drawable = drawable;
    }

    public void run() {
        // A null image view on the owner makes the run do nothing.
        if (owner.imageView != null) {
        	owner.imageView.setImageDrawable(drawable);
        }
    }
}

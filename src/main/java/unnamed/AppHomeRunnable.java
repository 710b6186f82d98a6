/*
 * Dismisses the TopView at once, either run directly or through runWhenUnlockedAt when a password
 * is set.
 */
package unnamed;

class AppHomeRunnable implements Runnable {

    final AppHomeSlideTouchListener owner;

    AppHomeRunnable(AppHomeSlideTouchListener appHomeSlideTouchListener) {
        owner = appHomeSlideTouchListener;
    }

    @Override
    public void run() {
        owner.topView.dismissNow();
    }
}

/*
 * Runnable that refreshes the wallpapers, passing false, only when automatic wallpaper change is
 * turned off; UnlockRunnable hands it to CleanMemoryView.startClean.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

class ShowGuideRunnable implements Runnable {
  final UnlockRunnable outer;

  ShowGuideRunnable(UnlockRunnable unlockRunnable) {
    this.outer = unlockRunnable;
  }

  @Override
  public void run() {
    if (!WallPaperHelper2.isAutoChangeEnabled(TopView.getContext2(this.outer.outer.view))) {
      WallPaperHelper2.refreshWallpapers(TopView.getContext2(this.outer.outer.view), false);
    }

  }
}

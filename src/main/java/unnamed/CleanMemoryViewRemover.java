/*
 * Takes the CleanMemoryView out of the window and then frees its bitmaps.
 */
package unnamed;

import android.view.WindowManager;

import com.rendalia.lockscreen.ui.view.CleanMemoryView;

public class CleanMemoryViewRemover implements Runnable {
    private final WindowManager windowManager;
    private final CleanMemoryView cleanMemoryView;

    public CleanMemoryViewRemover(WindowManager windowManager, CleanMemoryView cleanMemoryView) {
        this.windowManager = windowManager;
        this.cleanMemoryView = cleanMemoryView;
    }

    @Override
    public void run() {
        // The view is removed first so that it is no longer drawn when its bitmaps are recycled on
        // the next line.
        windowManager.removeView(cleanMemoryView);
        cleanMemoryView.recycleBitmaps();
    }
}

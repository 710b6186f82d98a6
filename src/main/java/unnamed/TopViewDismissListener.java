/*
 * On dismissal, starts WallPaperHelper.downloadInBackground with the TopView's context and a null
 * second argument, and does nothing else.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class TopViewDismissListener implements DismissListener {

    final TopView topView;
    
    public TopViewDismissListener(TopView topView) {
        this.topView = topView;
    }
    
    @Override
    public void onDismiss() {
        WallPaperHelper.downloadInBackground(TopView.getContext2(topView), null);
    }

}

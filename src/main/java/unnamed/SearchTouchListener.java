/*
 * Dismisses the search view's tips popup on any touch and returns false, so the touch still
 * reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rendalia.lockscreen.appnav.AppSearchView;

// Implement the OnTouchListener
public class SearchTouchListener implements View.OnTouchListener {

    final AppSearchView view;

    public SearchTouchListener(AppSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        AppSearchView.getSearchController(view).dismiss();
        return false;
    }

}

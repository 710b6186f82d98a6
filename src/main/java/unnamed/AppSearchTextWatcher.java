package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.appnav.AppSearchView;

/**
 * Looks the typed text up among the stored apps after every edit and shows the matches under the
 * search field; blank text hides them.
 */
public class AppSearchTextWatcher implements TextWatcher {

    final AppSearchView view;

    public AppSearchTextWatcher(AppSearchView view) {
        this.view = view;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        if (text.length() == 0) {
            AppSearchView.getSearchController(view).showApps(null);
        } else {
            AppSearchView.getSearchController(view).showApps(view.searchHelper.findAppsByName(text));
        }
    }
}

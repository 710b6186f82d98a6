package unnamed;

import android.view.View;

/** A native ad that load() fetches and getView() shows once it has arrived (null before). */
public interface AdView {

    View getView();

    void load();
}

/*
 * Declares one callback that receives the clicked view and the URLSpan it concerns.
 */
package unnamed;

import android.text.style.URLSpan;
import android.view.View;

public interface UrlSpanClickListener {
    void onUrlClick(View view, URLSpan span);
}

/*
 * Swaps a search box's trailing icon after each edit: blank text shows the voice icon and hides
 * the clear icon, any other text does the reverse.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.rendalia.lockscreen.ui.view.AdvancedAutoCompleteTextView;

public class SearchTextWatcher implements TextWatcher {

    final AdvancedAutoCompleteTextView autoCompleteView;
    private final ImageView clearIcon;
    private final ImageView voiceIcon;


    public SearchTextWatcher(final AdvancedAutoCompleteTextView autoCompleteView, final ImageView clearIcon, final ImageView voiceIcon) {
        this.autoCompleteView = autoCompleteView;
        this.clearIcon = clearIcon;
        this.voiceIcon = voiceIcon;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        // Runs after every change, including text set in code, as ClearClickListener does, so the
        // icons follow its clearing.
        if (StringUtils.isBlank(s.toString())) {
            // GONE rather than INVISIBLE, so the hidden icon takes no layout space.
            this.clearIcon.setVisibility(View.GONE);
            this.voiceIcon.setVisibility(View.VISIBLE);
        } else {
            this.clearIcon.setVisibility(View.VISIBLE);
            this.voiceIcon.setVisibility(View.GONE);
        }
    }
}

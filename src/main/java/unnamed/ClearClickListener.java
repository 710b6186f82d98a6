/*
 * Empties the wrapped AdvancedAutoCompleteTextView on click by setting the inner text view,
 * obtained through the static getTextView accessor, to an empty string.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.AdvancedAutoCompleteTextView;

public class ClearClickListener implements View.OnClickListener {

    final AdvancedAutoCompleteTextView autoCompleteView;


    public ClearClickListener(final AdvancedAutoCompleteTextView autoCompleteView) {
        this.autoCompleteView = autoCompleteView;
    }

    public void onClick(final View v) {
        AdvancedAutoCompleteTextView.getTextView(this.autoCompleteView).setText("");
    }
}

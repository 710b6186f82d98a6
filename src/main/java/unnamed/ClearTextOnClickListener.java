/*
 * Clears the ClearableEditText's inner field when clicked.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditText;

public class ClearTextOnClickListener implements View.OnClickListener {
    final ClearableEditText clearableEditText;

    public ClearTextOnClickListener(ClearableEditText clearableEditText) {
        this.clearableEditText = clearableEditText;
    }

    @Override
    public void onClick(View view) {
        clearableEditText.editText.setText("");
    }
}

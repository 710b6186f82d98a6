/*
 * Clears the enhanced field's email text when clicked, after sending an analytics event.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.ClearableEditTextenHanced;

public class ClearEmailClickListener implements View.OnClickListener {
    final ClearableEditTextenHanced enhancedEditText;

    public ClearEmailClickListener(ClearableEditTextenHanced enhancedEditText) {
        this.enhancedEditText = enhancedEditText;
    }

    @Override
    public void onClick(View view) {
        // The event is sent before the text is cleared.
        Analytics.sendEvent("settings_account", "click_email_inputclear_button", null, null);
        enhancedEditText.editText.setText("");
    }
}

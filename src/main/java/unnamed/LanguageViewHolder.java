/*
 * Caches a language row's name label and checkbox with the LanguageAdapter that created it.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.TextView;

public final class LanguageViewHolder {

    public TextView nameText;
    public CheckBox checkBox;
    final LanguageAdapter adapter;

    public LanguageViewHolder(LanguageAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Pairs one TextView with the SuggestAdapter passed to its constructor.
 */
package unnamed;

import android.widget.TextView;

class TextViewHolder {
    final SuggestAdapter owner;
    TextView text;

    TextViewHolder(SuggestAdapter owner) {
        this.owner = owner;
    }
}

/*
 * Caches a row's city TextView along with the CityAdapter that built it.
 */
package unnamed;

import android.widget.TextView;

public final class CityViewHolder {

    public TextView cityText;
    final CityAdapter adapter;

    public CityViewHolder(CityAdapter adapter) {
        this.adapter = adapter;
    }
}

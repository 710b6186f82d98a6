/*
 * List adapter showing language names from a string array, each with a checkbox marking the saved
 * choice. The saved value is read from AppPrefs under "language" each time a row is bound. Row 0
 * is checked when LanguageUtils treats that value as automatic, and any row whose name equals the
 * saved value is checked too. Rows are recycled through a LanguageViewHolder kept in the view tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class LanguageAdapter extends BaseAdapter {
    Context context;
    /**
     * Held by reference. Its length is the row count, and row positions index it directly.
     */
    String[] languages;
    private LayoutInflater inflater;

    public LanguageAdapter(Context ctx, String[] lgs) {
        context = ctx;
        languages = lgs;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the previous item's name and check state on a recycled row.
     */
    private void resetHolder(LanguageViewHolder holder) {
        holder.nameText.setText(null);
        holder.checkBox.setChecked(false);
    }

    public int getCount() {
        return languages.length;
    }

    public Object getItem(int position) {
        return languages[position];
    }

    public long getItemId(int location) {
        return location;
    }

    public View getView(int position, View rowView, ViewGroup parent) {
        LanguageViewHolder holder = null;
        if (rowView == null) {
            holder = new LanguageViewHolder(this);
            rowView = inflater.inflate(R.layout.list_item_language, null);
            holder.nameText = (TextView) rowView.findViewById(R.id.tvLanguage);
            holder.checkBox = (CheckBox) rowView.findViewById(R.id.chkLanguage);
            rowView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) rowView.getTag();
            resetHolder(holder);
        }
        String lang = (String) getItem(position);
        holder.nameText.setText(lang);
        // "AUTO" (or no choice yet) is shown as the first entry of the list
        if (LanguageUtils.isAutoLanguage(AppPrefs.getStringPref("language")) && position == 0) {
            holder.checkBox.setChecked(true);
        } else if (AppPrefs.getStringPref("language").equals(lang)) {
            holder.checkBox.setChecked(true);
        } else {
            // Explicit uncheck, since a recycled row may still show an old state.
            holder.checkBox.setChecked(false);
        }
        return rowView;
    }
}

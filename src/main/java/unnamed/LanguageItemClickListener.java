/*
 * Handles a tap on a language row. It checks the row, records whether the choice differs from the
 * saved language, saves the choice, refreshes the list, and starts SetLanguageTask2 to apply it.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;

public class LanguageItemClickListener implements AdapterView.OnItemClickListener {

    public LanguageItemClickListener(LanguageSettingActivity activity) {
        this.activity = activity;
    }

    final LanguageSettingActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            LanguageViewHolder viewHolder = (LanguageViewHolder) view.getTag();
            viewHolder.checkBox.setChecked(true);
            final String selectedLanguage = viewHolder.nameText.getText().toString();
            // With no saved value this reads "AUTO", so choosing a row whose shown text is not
            // "AUTO" marks the language as changed.
            String currentLanguage = AppPrefs.getStringPrefOr("language", "AUTO");
            if (selectedLanguage.equals(currentLanguage)) {
                AppPrefs.putBooleanPref("language_changed", false);
            } else {
                AppPrefs.putBooleanPref("language_changed", true);
            }

            // Row 0 always stores "AUTO" whatever text it shows. Every other row stores its
            // displayed name.
            if (position == 0) {
                AppPrefs.putStringPref("language", "AUTO");
            } else {
                AppPrefs.putStringPref("language", selectedLanguage);
            }


            LanguageSettingActivity.getLanguageAdapter(activity).notifyDataSetChanged();
            // The task receives the displayed name even for row 0, and it shows the loading view,
            // applies the language and restarts the app.
            SetLanguageTask2 setLanguageTask = new SetLanguageTask2(activity);
            setLanguageTask.execute(selectedLanguage);
        } catch (Exception e) {
        }
    }
}

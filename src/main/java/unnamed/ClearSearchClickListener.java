/*
 * On click, empties the given search field and starts a new CityLoadTask, which reloads the saved
 * history into the list. That task ignores the empty-string argument.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

public class ClearSearchClickListener implements View.OnClickListener {
    final CitySettingActivity activity;
    private final EditText searchText;

    public ClearSearchClickListener(CitySettingActivity activity, EditText searchText) {
        this.activity = activity;
        this.searchText = searchText;
    }

    @Override
    public void onClick(View v) {
        searchText.getText().clear();
        new CityLoadTask(activity).execute("");
    }
}

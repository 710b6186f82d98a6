/*
 * Runs a city search when the keyboard's search action is pressed; other actions return false so
 * default handling continues. It first removes any pending what-1 message, so only the newest
 * query runs. The trimmed text is then sent to the activity's city handler as a what-1 message
 * with a "filter" extra, 1 ms later. Empty text instead stops and hides the progress image.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

public class CitySearchEditorListener implements TextView.OnEditorActionListener {

    public CitySearchEditorListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        String text = v.getText().toString().trim();
        CitySettingActivity.getCityAdapter(activity).removeMessages(1);
        if (StringUtils.isNotEmpty(text)) {
            CitySettingActivity.getCityListView(activity).setVisibility(View.VISIBLE);
            Message message = new Message();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("filter", text);
            message.setData(data);
            CitySettingActivity.getCityAdapter(activity).sendMessageDelayed(message, 1);
        } else {
            CitySettingActivity.getImgProgress(activity).clearAnimation();
            CitySettingActivity.getImgProgress(activity).setVisibility(View.GONE);
        }
        // Returning true consumes the search action, including when the text was empty.
        return true;
    }

    final CitySettingActivity activity;
}

/*
 * Debounces typing in the city search box. Each change cancels the pending what-1 search message
 * and, for non-empty trimmed text, posts a new one carrying the text under "filter" 2000 ms later.
 * A search therefore starts only after two seconds without edits, and empty text hides the
 * progress image instead. onTextChanged shows the clear image whenever the untrimmed text is
 * non-empty.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

public class CitySearchTextWatcher implements TextWatcher {

    public CitySearchTextWatcher(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        CitySettingActivity.getCityAdapter(activity).removeMessages(1);
        if (StringUtils.isNotEmpty(text)) {
            CitySettingActivity.getCityListView(activity).setVisibility(View.VISIBLE);
            Message message = new Message();
            message.what = 1;
            Bundle data = new Bundle();
            data.putString("filter", text);
            message.setData(data);
            CitySettingActivity.getCityAdapter(activity).sendMessageDelayed(message, 2000);
        } else {
            CitySettingActivity.getImgProgress(activity).clearAnimation();
            CitySettingActivity.getImgProgress(activity).setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This checks the untrimmed text, so input of only spaces still shows the clear image,
        // while afterTextChanged treats it as empty.
        if (StringUtils.isEmpty(s.toString())) {
            CitySettingActivity.getImgClean(activity).setVisibility(View.GONE);
        } else {
            CitySettingActivity.getImgClean(activity).setVisibility(View.VISIBLE);
        }
    }

    final CitySettingActivity activity;
}

/*
 * Hides the soft keyboard on any touch of the view this listener is attached to, using that view's
 * application window token.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.rendalia.lockscreen.ui.activity.CitySettingActivity;

/**
 * 触摸输入框之外任意位置都隐藏键盘
 */
public class HideKeyboardTouchListener implements View.OnTouchListener {

    public HideKeyboardTouchListener(CitySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v
                .getApplicationWindowToken(), 0);
        // Returning false leaves the event unconsumed, so the view still handles the touch after
        // the keyboard is hidden.
        return false;
    }

    final CitySettingActivity activity;
}

/*
 * Shows a popup that guides the user through a system setting. The title and body come from intent
 * extras, and the body falls back to a tips string resource when it is empty. In both texts, the
 * first occurrence of the app's name is drawn 1.5 times larger. The popup blocks the back, menu
 * and search keys, closes when its panel is tapped through a listener object, and closes itself
 * when the user leaves.
 */
package com.rendalia.lockscreen.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import unnamed.SettingGuideFinishClickListener;
import unnamed.GuideActivityLauncher;
import unnamed.StringUtils;

public class SystemSettingGuideActivity extends BaseActivity {
    public static String titleExtra = "title";
    public static String textExtra = "text";

    /**
     * Posts the launcher on a new Handler, which binds to the calling thread's looper, so the
     * guide opens about 500 ms later.
     */
    public static void showDelayed(Context context, String title, String text) {
        new Handler().postDelayed(new GuideActivityLauncher(context, title, text), 500);
    }

    /**
     * Enlarges only the first match of pattern. For example, title "Allow Foo access" with pattern
     * "Foo" gives index 6, so characters 6 to 9 get the 1.5x span. With no match, the plain title
     * is shown.
     */
    public void highlightText(TextView textView, String title, String pattern)
    {
        int index = title.indexOf(pattern);
        if(index == -1)
            textView.setText(title);
        else {
            SpannableString wordtoSpan = new SpannableString(title);
            // EXCLUSIVE_INCLUSIVE means text inserted right after the match would also be
            // enlarged, while text inserted before it would not.
            wordtoSpan.setSpan(new RelativeSizeSpan(1.5f), index, index + pattern.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            textView.setText(wordtoSpan);
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        String title = getIntent().getStringExtra(titleExtra);
        String text = getIntent().getStringExtra(textExtra);

        // An empty or missing body is replaced by the default tips text, so the body view is
        // always filled.
        if(StringUtils.isEmpty(text)) {
           text = getResources().getString(R.string.tips_notification_auth_tips);
        }
	
		setContentView(R.layout.popupwindow_notification);
		
		TextView tvAuthorization = (TextView) findViewById(R.id.tvAuthorization);

		// Any failure while styling is only printed, so the popup still opens and its tap listener
		// is still attached.
		try {
            String appname =  getString(R.string.app_name);
            if(title != null) {
                highlightText(tvAuthorization, title, appname);
            } else {
                // With no title extra, the layout's own default text is highlighted instead.
                highlightText(tvAuthorization, tvAuthorization.getText().toString(), appname);
            }

            if(text != null) {
                TextView tvText = (TextView) findViewById(R.id.tvText);
                highlightText(tvText, text, appname);
            }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		findViewById(R.id.llNotification).setOnClickListener(new SettingGuideFinishClickListener(this));
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_HOME
				|| keyCode == KeyEvent.KEYCODE_MENU
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			// Returning true consumes these keys, so the user has to tap the popup to close it.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving the app, for example by pressing Home, closes the guide so it does not reappear
		// later.
		finish();
	}
}

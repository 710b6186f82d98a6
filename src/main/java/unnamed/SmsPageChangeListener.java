/*
 * Pager listener that acts only when a page is selected. It passes the new position, the activity
 * and the activity's static message adapter to the activity's display method.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

/**
 * Shows the conversation of the page the user turned to.
 */
public class SmsPageChangeListener implements ViewPager.OnPageChangeListener {
    final SmsMessageActivity activity;

    public SmsPageChangeListener(SmsMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The adapter is read from a static field on each call, so this listener holds no adapter
        // of its own.
        SmsMessageActivity.showMessage(SmsMessageActivity.messageAdapter, activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

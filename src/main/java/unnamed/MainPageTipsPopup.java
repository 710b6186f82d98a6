/*
 * Shows a full-width tips bar, 50dp high, under a given view, filled from the setting alert that
 * RemoteNotificationHandler loads. The constructor builds the popup and its MainPageTipsView once.
 * bindContent fills in the text and the confirm action, showBelow displays the bar, and dismiss
 * hides it. A showing flag, which the popup's dismiss listener also clears, keeps showBelow and
 * dismiss from acting twice.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.message.RemoteNotification;
import com.rendalia.lockscreen.ui.view.MainPageTipsView;

public class MainPageTipsPopup {
    Context context;

    private PopupWindow popupWindow;
    private boolean showing;

    private MainPageTipsView tipsView;

    public MainPageTipsPopup(Context context) {
        this.context = context;
        initPopup();
    }

    /**
     * Checks the same stored alert that bindContent uses, so callers can skip showing the bar when
     * there is nothing to show.
     */
    public static boolean hasPendingNotification(Context context) {
        RemoteNotification notification = RemoteNotificationHandler.loadSettingAlert(context);
        return notification != null;
    }

    private void initPopup() {
        tipsView = new MainPageTipsView(context);

        try {
            // If the constructor with no arguments throws, a popup built from the context is used,
            // with its background removed.
            popupWindow = new PopupWindow();
        } catch (Throwable e) {
            e.printStackTrace();
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(null);
        }
        popupWindow.setContentView(tipsView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ScreenUtils.dpToPx(context, 50));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showing = false;
            }
        });
        popupWindow.setAnimationStyle(R.style.AnimationShowMainPageTips);

        tipsView.closeImage.setOnClickListener(new TipsCloseClickListener(this));
    }


    public void dismiss() {
        if (showing) {
            popupWindow.dismiss();
            showing = false;
        }
    }

    public void showBelow(View parent) {
        // Nothing happens until the anchor is attached to a window, and repeated calls while the
        // bar is shown do nothing.
        if (parent != null && parent.getWindowToken() != null && !showing) {
            // showAsDropDown places the bar below the anchor, and the −50dp y offset equals the
            // bar's height, so the bar covers the bottom 50dp of the anchor.
            popupWindow.showAsDropDown(parent, 0, -ScreenUtils.dpToPx(context, 50));
            showing = true;
        }
    }

    /**
     * If no alert is stored, the view keeps its earlier text and no confirm listener is set.
     */
    public void bindContent() {
        RemoteNotification notification = RemoteNotificationHandler.loadSettingAlert(context);
        if (notification != null) {
            tipsView.tipsText.setText(notification.getContent());
            tipsView.jumpText.setText(notification.getTextConfirm());
            tipsView.jumpText.setOnClickListener(new TipsConfirmClickListener(this));
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * One popup at a time for the navigation settings editor. Its content is sized by the view's
 * PopupSizeSensitive sizes when it has them, else it wraps the content. A touch outside closes it.
 */
public class SettingPopupManager {
    final Context context;
    private final PopupWindow popupWindow;
    private View anchor;

    public SettingPopupManager(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void setContentView(View view) {
        if (view instanceof PopupSizeSensitive) {
            popupWindow.setWidth(((PopupSizeSensitive) view).getViewWidth());
            popupWindow.setHeight(((PopupSizeSensitive) view).getViewHeight());
        } else {
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(view);
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        this.anchor = anchor;
        popupWindow.showAsDropDown(anchor, xOff, yOff);
    }

    /** The view the popup was last shown under, or null. */
    public View getAnchor() {
        return anchor;
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}

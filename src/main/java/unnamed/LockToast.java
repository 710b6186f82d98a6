/*
 * Shows a short message in a full-width popup placed relative to a given view and removes it after
 * 1.5 seconds, using a Handler-posted ToastDismissTask. The showing flag makes repeated show or
 * dismiss calls do nothing, and dismiss also cancels the pending timer.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

public class LockToast {

    private Context context;
    private Handler handler;
    private Runnable dismissTask;

    private boolean showing;
    View contentView;
    private PopupWindow popupWindow;

    public LockToast(Context context) {
        this.dismissTask = new ToastDismissTask(this);
        // A Handler built without a Looper binds to the constructing thread's Looper, so the toast
        // must be created on a Looper thread, normally the UI thread; the dismiss task runs there.
        this.handler = new Handler();

        this.context = context;
        // Left package-visible so makeText can fill in the message view after construction.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.layout_lock_toast, null);
        initPopup();
    }

    public static LockToast makeText(Context context, String message) {
        LockToast toast = new LockToast(context);
        TextView textView = (TextView) toast.contentView.findViewById(R.id.txtView);
        textView.setText(message);
        return toast;
    }

    public static LockToast makeText(Context context, int srcId) {
        return makeText(context, context.getResources().getString(srcId));
    }

    private void initPopup() {
        try {
            popupWindow = new PopupWindow();
        } catch (Throwable t) {
            t.printStackTrace();
            popupWindow = new PopupWindow(context);
            popupWindow.setBackgroundDrawable(null);
        }
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ScreenUtils.dpToPx(context, 50));
        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationShowMainPageTips);
    }

    public void dismiss() {
        if (showing) {
            showing = false;
            popupWindow.dismiss();
            // Removing the posted task matters when the toast is dismissed early and then shown
            // again: the old timer cannot close the new showing.
            handler.removeCallbacks(dismissTask);
        }
    }

    public void show(View parent) {
        if (!showing) {
            showing = true;
            try {
                // The y offset of minus 100 dp moves the popup up from the anchor's bottom edge.
                popupWindow.showAsDropDown(parent, 0, -ScreenUtils.dpToPx(context, 100));
                handler.postDelayed(dismissTask, 1500);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

}

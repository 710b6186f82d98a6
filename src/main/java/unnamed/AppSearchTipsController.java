/*
 * Keeps a popup holding an AppSearchTipsView and shows or hides it as search results change. The
 * constructor builds the view, wraps it in a PopupWindowProcessor and installs a
 * TipsItemClickListener that receives this controller. showApps displays the popup at the view
 * most recently given to setAnchor, so the anchor has to be set before the first non-empty result
 * list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.rendalia.lockscreen.appnav.AppSearchTipsView;

import java.util.List;

public class AppSearchTipsController {

    private View anchorView;
    Context context;
    private PopupWindowProcessor popupWindow;
    private AppSearchTipsView tipsView;
    PackageManager packageManager;

    public AppSearchTipsController(Context context) {
        AppSearchTipsView view = new AppSearchTipsView(context);
        this.context = context;
        packageManager = context.getPackageManager();
        popupWindow = new PopupWindowProcessor(view.getContext());
        popupWindow.createPopup(view);
        tipsView = view;
        tipsView.setOnItemClickListener(new TipsItemClickListener(this));
    }

    private void showAt(View anchor) {
        anchorView = anchor;
        popupWindow.show(anchor, 0, 0);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void setAnchor(View anchor) {
        this.anchorView = anchor;
    }

    public void showApps(List<AppEntry> apps) {
        tipsView.setApps(apps);
        // Null or empty results hide the popup; any other list shows it at the stored anchor with
        // zero offsets.
        if (apps == null || apps.size() == 0) {
            dismiss();
        } else {
            showAt(anchorView);
        }
    }
}

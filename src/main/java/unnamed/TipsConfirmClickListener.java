/*
 * Confirm-text listener for MainPageTipsPopup. It first opens the setting alert through
 * RemoteNotificationHandler using the popup's context, then hides the bar.
 */
package unnamed;

import android.view.View;

class TipsConfirmClickListener implements View.OnClickListener {
    TipsConfirmClickListener(MainPageTipsPopup popup) {
        this.popup = popup;
    }

    final MainPageTipsPopup popup;

    @Override
    public void onClick(View v) {
        RemoteNotificationHandler.openSettingAlert(popup.context);
        popup.dismiss();
    }
}

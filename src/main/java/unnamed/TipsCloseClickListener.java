/*
 * Close-button listener for MainPageTipsPopup. It hides the bar and then tells
 * RemoteNotificationHandler, using the popup's context, that the setting alert was dismissed.
 */
package unnamed;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {
    TipsCloseClickListener(MainPageTipsPopup popup) {
        this.popup = popup;
    }

    final MainPageTipsPopup popup;

    @Override
    public void onClick(View v) {
        popup.dismiss();
        RemoteNotificationHandler.dismissSettingAlert(popup.context);
    }
}

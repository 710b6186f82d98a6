/*
 * Click handler that builds the share message from the running package name. It forms the store
 * page address for that package and puts it into the localized share text.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;

import java.text.MessageFormat;

/**
 * Shares the app's store link as plain text through the system chooser.
 */
public class ShareClickListener implements View.OnClickListener {

    public ShareClickListener(AppHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // MessageFormat fills argument 0 of the share text with the address. Single quotes in that
        // text are read as MessageFormat quoting.
        intent.putExtra(Intent.EXTRA_TEXT, MessageFormat.format(activity.getString(R.string.lbl_share_text), url));
        // The chooser's title is the separate share label, not the subject used above.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.lbl_share)));
    }

    final AppHomeActivity activity;
}

/*
 * Holds a context, subject and text given once, and builds a fresh plain-text send intent from
 * them on each call.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the text to share: to one app by package, or through the system's chooser of all apps
 * that take plain text.
 */
public class ShareTipsHelper {
    final Context context;
    final String subject;
    final String text;

    public ShareTipsHelper(Context context, String subject, String text) {
        this.context = context;
        this.subject = subject;
        this.text = text;
    }

    private Intent buildIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public void shareTo(String packageName) {
        Intent intent = buildIntent();
        intent.setPackage(packageName);
        // NEW_TASK is needed because the context may not be an activity, and starting an activity
        // from a non-activity context fails without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.warn("ShareTipsHelper", e);
        }
    }

    public void shareWithChooser() {
        // The subject doubles as the chooser's title. Exceptions from startActivity here reach the
        // caller.
        Intent chooser = Intent.createChooser(buildIntent(), subject);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}

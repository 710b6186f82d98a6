package unnamed;

import android.content.Intent;

class TipsItemClickListener implements AppClickListener {
    final AppSearchTipsController controller;

    TipsItemClickListener(AppSearchTipsController controller) {
        this.controller = controller;
    }

    @Override
    public void onAppSelected(AppEntry app) {
        // getLaunchIntentForPackage returns null for a package with no launchable activity.
        // Nothing is started then.
        Intent intent = controller.packageManager.getLaunchIntentForPackage(app.packageName);
        if (intent == null) {
            return;
        }
        // NEW_TASK lets startActivity run from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}

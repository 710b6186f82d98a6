/*
 * Sends the user toward the trust-auto setting from the guide, choosing the screen by ROM version:
 * V5 opens the permission settings, V6 shows the guide overlay and opens the trust-auto screen,
 * and other versions open nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

class TrustAutoClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    TrustAutoClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            String romVersion = LockUtils.getRomVersion();
            if ("V5".equals(romVersion)) {
                // MIUI5
                LockUtils.openMiuiPermissionSettings(fragment.getActivity());
            } else if ("V6".equals(romVersion)) {
                // MIUI6
                String str = fragment.getResources().getString(R.string.guide_enable_miui_trust_auto);
                SystemSettingGuideActivity.showDelayed(fragment.getActivity(), str, "");
                LockUtils.openTrustAutoSettings(fragment.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when nothing opened or an exception was printed, so a single tap always marks
        // the step done.
        fragment.setFlag(5);
    }
}

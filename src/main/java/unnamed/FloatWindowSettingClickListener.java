/*
 * Sends the user from the guide to the system screen for floating-window permission, first showing
 * the guide overlay text. It picks the screen by ROM version and then sets bit 4 without checking
 * the result.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.SystemSettingGuideActivity;

class FloatWindowSettingClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    FloatWindowSettingClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String version = LockUtils.getRomVersion();
        String pkgName = fragment.getActivity().getPackageName();
        String str = fragment.getResources().getString(R.string.guide_enable_miui_float_window);
        SystemSettingGuideActivity.showDelayed(fragment.getActivity(), str, "");
        if ("V5".equals(version)) {
            LockUtils.openAppPermissionSettings(fragment.getActivity(), pkgName);
        } else if ("V6".equals(version)) {
            LockUtils.openMiuiPermissionSettings(fragment.getActivity());
        } else {
            LockUtils.openAppPermissionSettings(fragment.getActivity(), pkgName);
        }
        // Set optimistically: GuideFragment.onResume re-reads the real permission and clears the
        // bit again if the permission is still off.
        fragment.setFlag(4);
    }
}

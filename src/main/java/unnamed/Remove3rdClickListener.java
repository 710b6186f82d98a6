/*
 * Opens Remove3rdLockerActivity from the guide and sets bit 3 right after starting it, so the step
 * counts as done whatever the user does on that screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

class Remove3rdClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    Remove3rdClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(
                fragment.getActivity(),
                Remove3rdLockerActivity.class));
        fragment.setFlag(3);
    }
}

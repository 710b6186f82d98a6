/*
 * Click handler whose only effect is setting bit 2 in GuideFragment's flag word.
 */
package unnamed;

import android.view.View;

class FloatWindowClickListener implements View.OnClickListener {
    final GuideFragment fragment;

    FloatWindowClickListener(GuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setFlag(2);
    }
}

package unnamed;

import com.rendalia.lockscreen.ui.view.ShareView;

/** For the "more" icon in the share slots: opens the chooser as MoreButtonClickListener does. */
public class MoreIconClickListener extends MoreButtonClickListener {

    public MoreIconClickListener(ShareView shareView) {
        super(shareView);
    }
}

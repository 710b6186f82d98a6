/*
 * Builds a row of share buttons. Five icon slots from an inflated layout start hidden.
 * setPackageList shows up to four app icons, each clicking through with its package name, then
 * turns the next slot into a "more" icon. A separate more button is wired at construction. A
 * ShareTipsHelper is stored by its setter and read back through the static getter.
 */
package com.rendalia.lockscreen.ui.view;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rendalia.lockbooster.R;

import java.util.List;

import unnamed.ShareTipsHelper;
import unnamed.MoreButtonClickListener;
import unnamed.ShareIconClickListener;
import unnamed.MoreIconClickListener;
import unnamed.PackageUtils;

public class ShareView extends FrameLayout {

    /**
     * Slot i is looked up from shareIconIds[i], so both arrays must keep the same length.
     */
    public ImageView[] shareIcons = new ImageView[5];
    private int[] shareIconIds = new int[]{
            R.id.share_icon1
            , R.id.share_icon2
            , R.id.share_icon3
            , R.id.share_icon4
            , R.id.share_icon5
    };
    private ImageView moreButton;

    private ShareTipsHelper shareTipsHelper;

    public ShareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareView(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout as children, which lets the
        // findViewById calls below find the slots.
        inflater.inflate(R.layout.share_dialog_button, this);

        for (int i = 0; i < shareIcons.length; i++) {
            shareIcons[i] = (ImageView) findViewById(shareIconIds[i]);
            // Every slot starts hidden; only setPackageList makes slots visible.
            shareIcons[i].setVisibility(View.INVISIBLE);
        }
        moreButton = (ImageView) findViewById(R.id.share_icon_more);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));
    }

    public void setPackageList(List<String> packageList) {

        int i = 0;
        // Capping at four keeps i at most 4 after the loop, so the "more" slot always fits in the
        // fifth place. For example, two packages fill slots 0 and 1, slot 2 becomes "more", and
        // slots 3 and 4 stay as they were; an empty list makes slot 0 the "more" icon.
        for (; i < packageList.size() && i < 4; i++) {

            String packageName = packageList.get(i);
            shareIcons[i].setVisibility(View.VISIBLE);

            // If the package is not found, the slot keeps its previous image but stays visible and
            // still gets a click listener.
            try {
                shareIcons[i].setImageDrawable(PackageUtils.getAppIcon(getContext(), packageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            shareIcons[i].setOnClickListener(new ShareIconClickListener(this, packageName));

            // Apps with a share icon of their own show it instead of the launcher icon.
            int shareIconResId = PackageUtils.getShareIconResId(packageName);
            // 0 means the app has no share icon of its own, so the launcher icon set above stays.
            if (shareIconResId != 0) {
                shareIcons[i].setImageResource(shareIconResId);
            }
        }
        // i now equals the smaller of the list size and four. Slots shown by an earlier call are
        // not hidden again here.
        shareIcons[i].setVisibility(View.VISIBLE);
        shareIcons[i].setImageResource(R.drawable.share_more_icon);
        shareIcons[i].setOnClickListener(new MoreIconClickListener(this));
    }

    public void setShareTipsHelper(ShareTipsHelper shareTipsHelper) {
        this.shareTipsHelper = shareTipsHelper;
    }

    public static ShareTipsHelper getShareTipsHelper(ShareView shareView) {
        return shareView.shareTipsHelper;
    }
}

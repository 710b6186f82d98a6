/*
 * Setup checklist for the guide screen. Up to four rows (notification access, removing another
 * locker, floating-window permission, trust-auto) each open a system screen when tapped, and an
 * int of bits records which steps count as done. onCreateView hides each row that is already
 * satisfied and sets its bit, the click handlers set bits as the user acts, and onResume re-reads
 * the two permissions it can check. refreshIcons turns the bits into check marks and sets the
 * start button's look, and GetStartClickListener reads the same bits to decide whether the guide
 * may finish.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

// Flag bits: 1 = notification enabled, 3 = 3rd-party locker removed,
// 4 = float window allowed, 5 = trust auto allowed.
public class GuideFragment extends Fragment {
    private String tag = GuideFragment.class.getSimpleName();

    /**
     * Read and written through setFlag, clearFlag and isFlagSet by this fragment and its
     * listeners. It is not saved in the instance state, so a new instance starts at 0 and rebuilds
     * its bits from the checks.
     */
    private int flags = 0;

    RelativeLayout notificationLayout;
    RelativeLayout compatibilityLayout;
    RelativeLayout floatWindowLayout;
    RelativeLayout bootLayout;
    private Button startButton;

    private View.OnClickListener notificationClickListener = new NotificationClickListener(this);
    private View.OnClickListener compatibilityClickListener = new FloatWindowClickListener(this);

    private View.OnClickListener floatWindowClickListener = new Remove3rdClickListener(this);

    private View.OnClickListener bootClickListener = new FloatWindowSettingClickListener(this);

    private View.OnClickListener trustAutoClickListener = new TrustAutoClickListener(this);

    private View.OnClickListener getStartClickListener = new GetStartClickListener(this);

    /**
     * Runs before onCreateView, so bits 1 and 4 already reflect the permissions when the rows are
     * built.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        checkNotificationFlag();
        updateFloatWindowFlag();
    }

    private void checkNotificationFlag() {
        if (NotificationManager2.getInstance().checkNotificationPermission()) {
            setFlag(1);
        } else {
            clearFlag(1);
        }
    }

    /**
     * True when no other locker is installed; there is then nothing to remove, and the row is
     * hidden as done.
     */
    private boolean isLockerRemovalNeeded() {
        return !AppUtils.isLockerInstalled(getActivity());
    }

    private void updateFloatWindowFlag() {
        if (LockUtils.isFloatWindowOpAllowed(getActivity())) {
            setFlag(4);
        } else {
            clearFlag(4);
        }
    }

    private void refreshIcons() {
        // Skipped before the view exists, because the row fields are only assigned in
        // onCreateView.
        if (getView() != null) {
            // The notification icon reads the permission directly rather than bit 1; the other
            // three icons follow their bits.
            ImageView img = (ImageView) notificationLayout.findViewById(R.id.img_right);
            if (NotificationManager2.getInstance().checkNotificationPermission()) {
                img.setImageResource(R.drawable.selected);
            } else {
                img.setImageResource(R.drawable.right);
            }

            img = (ImageView) compatibilityLayout.findViewById(R.id.img_right);
            if (isFlagSet(3)) {
                img.setImageResource(R.drawable.selected);
            } else {
                img.setImageResource(R.drawable.right);
            }

            img = (ImageView) floatWindowLayout.findViewById(R.id.img_right);
            if (isFlagSet(4)) {
                img.setImageResource(R.drawable.selected);
            } else {
                img.setImageResource(R.drawable.right);
            }

            img = (ImageView) bootLayout.findViewById(R.id.img_right);
            if (isFlagSet(5)) {
                img.setImageResource(R.drawable.selected);
            } else {
                img.setImageResource(R.drawable.right);
            }
            // The button looks enabled only when bits 1, 3, 4 and 5 are all set. It stays
            // clickable either way, and GetStartClickListener does the real check.
            boolean allSet = isFlagSet(1) &&
                    isFlagSet(3) &&
                    isFlagSet(4) &&
                    isFlagSet(5);
            startButton.setBackgroundResource(allSet ? R.drawable.btn_style : R.drawable.btn_gray_style);
        }
    }

    /**
     * Bits are numbered from 0: for example, setFlag(4) ORs in 1 << 4 = 16, turning a flags value
     * of 2 into 18.
     */
    public void setFlag(int index) {
        flags |= (1 << index);
    }

    /**
     * Blinks a row with four back-to-back 100 ms steps, 400 ms in all. The end of each step swaps
     * the background to gray, white, gray, white in turn, so the row ends white. The animators
     * only time the swaps; their 0-to-1 values are never read.
     */
    public void animateBlink(View v) {
        ValueAnimator colorChangeWhite1 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        colorChangeWhite1.addListener(new AnimGrayFirstListener(this, v));
        ValueAnimator colorChangeGray1 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        colorChangeGray1.addListener(new AnimWhiteFirstListener(this, v));
        ValueAnimator colorChangeWhite2 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        colorChangeWhite2.addListener(new AnimGraySecondListener(this, v));
        ValueAnimator colorChangeGray2 = ValueAnimator.ofFloat(0, 1).setDuration(100);
        colorChangeGray2.addListener(new AnimWhiteSecondListener(this, v));


        AnimatorSet set = new AnimatorSet();
        set.playSequentially(colorChangeWhite1, colorChangeGray1, colorChangeWhite2, colorChangeGray2);
        set.start();

    }

    public boolean isFlagSet(int index) {
        return (flags & (1 << index)) != 0;
    }

    /**
     * ANDs with the inverted mask: for example, clearFlag(4) on 18 gives 2. Clearing a bit that is
     * not set changes nothing.
     */
    public void clearFlag(int index) {
        flags &= ~(1 << index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_guide_2, container, false);
        AppHomeActivity.bindSettingItem(view, R.id.layoutOpenNotification, R.string.lbl_open_notification, R.string.lbl_open_notification_hint, null);
        AppHomeActivity.bindSettingItem(view, R.id.layoutCompatibility, R.string.lbl_remove_3rd_lockscreen, R.string.lbl_remove_3rd_lockscreen_hint, null);
        AppHomeActivity.bindSettingItem(view, R.id.layoutMiuiFloatWindowOpAllowed, R.string.lbl_enable_miui_float_window, R.string.lbl_enable_miui_float_window_hint, null);
        AppHomeActivity.bindSettingItem(view, R.id.layoutOpenBoot, R.string.lbl_enable_miui_trust_auto, R.string.lbl_enable_miui_trust_auto_hint, null);
        notificationLayout = (RelativeLayout) view.findViewById(R.id.layoutOpenNotification);
        compatibilityLayout = (RelativeLayout) view.findViewById(R.id.layoutCompatibility);
        floatWindowLayout = (RelativeLayout) view.findViewById(R.id.layoutMiuiFloatWindowOpAllowed);
        bootLayout = (RelativeLayout) view.findViewById(R.id.layoutOpenBoot);
        startButton = (Button) view.findViewById(R.id.btn_get_start);

        // Rows get listeners by behavior, not by field name: the compatibility row opens
        // Remove3rdLockerActivity (bit 3), the float-window row opens the permission screen (bit
        // 4), and the boot row opens the trust-auto screen (bit 5).
        notificationLayout.setOnClickListener(notificationClickListener);
        compatibilityLayout.setOnClickListener(floatWindowClickListener);
        floatWindowLayout.setOnClickListener(bootClickListener);
        bootLayout.setOnClickListener(trustAutoClickListener);
        startButton.setOnClickListener(getStartClickListener);


        if (NotificationManager2.getInstance().checkNotificationPermission()) {
            notificationLayout.setVisibility(View.GONE);
            setFlag(1);
        } else {
            notificationLayout.setVisibility(View.VISIBLE);
        }

        if (isLockerRemovalNeeded()) {
            compatibilityLayout.setVisibility(View.GONE);
            setFlag(3);
        } else {
            compatibilityLayout.setVisibility(View.VISIBLE);
        }

        if (LockUtils.isFloatWindowOpAllowed(getActivity())) {
            floatWindowLayout.setVisibility(View.GONE);
            setFlag(4);
        } else {
            floatWindowLayout.setVisibility(View.VISIBLE);
        }

        // This row is the inverse of the others: it is shown when trust-auto applies on this
        // device; when it does not, the step is skipped by setting bit 5.
        if (LockUtils.isTrustAutoAllowed()) {
            bootLayout.setVisibility(View.VISIBLE);
        } else {
            bootLayout.setVisibility(View.GONE);
            setFlag(5);
        }

        // Runs after every bit is settled, so the icons and the button match this first state.
        refreshIcons();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(tag, "onResume");
        // Re-read on each resume because the user may be returning from a settings screen. Bits 3
        // and 5 are never cleared here, so a single tap keeps them set.
        checkNotificationFlag();
        updateFloatWindowFlag();
        refreshIcons();
        //appsflyer 
        if (NotificationManager2.getInstance().checkNotificationPermission() && !AppPrefs.getBooleanPref ("key_appsflyer_opened_notification")) {
            // Sent only the first time a resume finds notification access on; the pref written
            // next stops later resumes from sending it again.
            AppsFlyerLib.sendTrackingWithEvent(getActivity().getApplicationContext(), "opened_notification", "");
            AppPrefs.putBooleanPref ("key_appsflyer_opened_notification", true);
        }
        LogUtil.info(tag, "FLAG_ENABLE_NOTIFICATION = " + isFlagSet(1));
        LogUtil.info(tag, "FLAG_REMOVE_3RD_APP = " + isFlagSet(3));
        LogUtil.info(tag, "FLAG_ENABLE_SHOW_TOP_VIEW = " + isFlagSet(4));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}

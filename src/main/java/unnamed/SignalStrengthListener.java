/*
 * Telephony callback that turns each signal-strength change into a level through
 * AppUtils.getSignalLevel, stores it on topView, logs it and refreshes the status bar and tools.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.rendalia.lockscreen.locker.TopView;

public class SignalStrengthListener extends PhoneStateListener {
	final TopView topView;

	public SignalStrengthListener(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void onSignalStrengthsChanged(SignalStrength signalStrength) {
		super.onSignalStrengthsChanged(signalStrength);
		topView.signalLevel = AppUtils.getSignalLevel(TopView.getContext2(topView), signalStrength);
		TopView.LOG.debug("SignalLevel:" + topView.signalLevel);
		topView.updateStatusBar();
		topView.refreshTools();
	}
}

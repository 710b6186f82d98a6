/*
 * Decides what an empty lock feed shows. When the adapter has no items and neither the initial
 * settings nor the update guide is shown, it checks the stored guides; only if none exists and no
 * notification guide is shown does it ask RemoteNotificationHandler to broadcast feeds.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

public class StateCheckRunnable implements Runnable {
	final TopView topView;

	public StateCheckRunnable(TopView topView) {
		this.topView = topView;
	}

	@Override
	public void run() {
		// By short-circuit, showInitialSettings runs only on an empty feed, and showUpdateGuide
		// only when showInitialSettings returned false.
		if (TopView.getMessageAdapter(topView).getCount() <= 0
				&& !topView.showInitialSettings() &&
				!topView.showUpdateGuide()) {
			// every guide check runs, in this order, before the results are combined
			boolean hasDismissedGuide = GuideMessageHandler.hasDismissedGuide(TopView.getContext2(topView));
			boolean hasDelayedGuide = GuideMessageHandler.hasDelayedGuide(TopView.getContext2(topView));
			boolean hasCloseGuide = GuideMessageHandler.hasCloseGuide(TopView.getContext2(topView)) || hasDismissedGuide || hasDelayedGuide;
			boolean hasUpdateGuide = GuideMessageHandler.hasUpdateGuide(TopView.getContext2(topView)) || hasCloseGuide;
			boolean hasRemoveLockerGuide = GuideMessageHandler.hasRemoveLockerGuide(TopView.getContext2(topView)) || hasUpdateGuide;
			// Each flag folds in the earlier ones, so this is true if any of the six guide checks
			// was true.
			boolean hasInitialLockerGuide = GuideMessageHandler.hasInitialLockerGuide(TopView.getContext2(topView)) || hasRemoveLockerGuide;
			if (!hasInitialLockerGuide) {
				boolean hasNotificationGuide = topView.showNotificationGuide();
				if (!hasNotificationGuide) {
					RemoteNotificationHandler.broadcastFeeds(TopView.getContext2(topView));
				}
			}
		}
	}
}

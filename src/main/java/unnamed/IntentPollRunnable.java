/*
 * Polls once a second and, while the manager is running, takes at most one queued intent and hands
 * it to processIntent.
 */
package unnamed;

import android.content.Intent;

class IntentPollRunnable implements Runnable {

	final MessageManager manager;

	IntentPollRunnable(MessageManager messageManager) {
		this.manager = messageManager;
	}

	@Override
	public void run() {
		try {
			if (manager.state == 1) {
				Intent intent = manager.pendingIntents.poll();
				if (intent != null) {
					manager.processIntent(intent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Rescheduled outside the try, so a failing intent does not stop the loop.
		manager.handler.postDelayed(this, 1000);
	}
}

/*
 * Reposts itself every 400 ms on the service's handler until canShowOverlay is true, then removes
 * the lock layer with both flags false.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopViewControllerService;

public class ScreenOnWaiter implements Runnable {
	final TopViewControllerService service;

	public ScreenOnWaiter(TopViewControllerService topViewControllerService) {
		service = topViewControllerService;
	}

	@Override
	public void run() {
		if (TopViewControllerService.canShowOverlay(service.getApplicationContext())) {
			service.removeLockLayer(false, false);
		} else {
			TopViewControllerService.getHandler(service).postDelayed(this, 400);
		}
	}
}

/*
 * Starts the dismiss activity from the service's application context on its own thread.
 * ServiceHandler launches it after showing the top view.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopViewControllerService;

class UnlockRestartThread extends Thread {
    final ServiceHandler handler;
    UnlockRestartThread(ServiceHandler handlerz) {
        this.handler = handlerz;
    }

    public void run() {
        TopViewControllerService.startDismissActivity(handler.service.getApplicationContext());
    }

}

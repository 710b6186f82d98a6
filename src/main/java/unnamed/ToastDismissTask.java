/*
 * Runnable posted by LockToast's handler that closes the toast when its display time ends.
 */
package unnamed;

class ToastDismissTask implements Runnable {
    final LockToast toast;

    ToastDismissTask(LockToast toast) {
        this.toast = toast;
    }

    @Override
    public void run() {
        toast.dismiss();
    }
}

/*
 * Starts the LoadingDialog spinner when run; the dialog posts it 200 ms after showing.
 */
package unnamed;

class DialogAnimationStarter implements Runnable {

    final LoadingDialog dialog;

    DialogAnimationStarter(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.startSpinning();
    }
}

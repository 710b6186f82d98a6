package unnamed;

import com.rendalia.lockscreen.locker.PasswordContainer;

/**
 * Orientation 0 uses dismissPassword and other values use dismissPasswordAnimated. Input is
 * committed after either dismissal.
 */
public class PasswordCheckRunnable implements Runnable {
    final PasswordContainer container;

    public PasswordCheckRunnable(PasswordContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (PasswordContainer.getOrientation(container) == 0) {
            PasswordContainer.getParentContainer(container).dismissPassword(true);
        } else {
            PasswordContainer.getParentContainer(container).dismissPasswordAnimated(true, false);
        }
        PasswordContainer.commitInput(container);
    }
}

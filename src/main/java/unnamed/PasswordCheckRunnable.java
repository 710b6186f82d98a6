package unnamed;

import com.rendalia.lockscreen.locker.PasswordContainer;

/**
 * Slides the password away as a completed fling would: orientation 0 scrolls horizontally and
 * other values scroll vertically. Input is committed after either slide.
 */
public class PasswordCheckRunnable implements Runnable {
    final PasswordContainer container;

    public PasswordCheckRunnable(PasswordContainer container) {
        this.container = container;
    }

    @Override
    public void run() {
        if (PasswordContainer.getOrientation(container) == 0) {
            PasswordContainer.getParentContainer(container).scrollHorizontal(true, true);
        } else {
            PasswordContainer.getParentContainer(container).scrollVertical(true, false);
        }
        PasswordContainer.commitInput(container);
    }
}

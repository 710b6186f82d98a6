package unnamed;

import com.rendalia.lockscreen.locker.PasswordContainer;

/**
 * Forwards verification results to the container's current view.
 */
public class PasswordVerifyCallback implements OnPasswordSuccessListener {
    final PasswordContainer container;
    private final Runnable onSuccess;

    public PasswordVerifyCallback(PasswordContainer container, Runnable onSuccess) {
        this.container = container;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onVerified() {
        // The success hook is optional and runs before the view's wrong count and countdown are
        // reset.
        if (onSuccess != null) {
            onSuccess.run();
        }
        PasswordContainer.getCurrentView(container).resetState();
    }

    @Override
    public void onWrongPassword() {
        PasswordContainer.getCurrentView(container).setWrongTime();
    }
}

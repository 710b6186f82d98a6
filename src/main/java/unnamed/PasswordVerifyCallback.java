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
    public void onPasswordCorrect() {
        // The success hook is optional and runs before the view is told the password was accepted.
        if (onSuccess != null) {
            onSuccess.run();
        }
        PasswordContainer.getCurrentView(container).onPasswordAccepted();
    }

    @Override
    public void onPasswordWrong() {
        PasswordContainer.getCurrentView(container).setWrongTime();
    }
}

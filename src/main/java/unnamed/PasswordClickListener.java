/*
 * Debounces clicks: each click cancels the pending delayed task and reposts it 80 ms later, so a
 * burst of clicks runs the task once, 80 ms after the last click.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.PasswordContainer;

public class PasswordClickListener implements View.OnClickListener {
    final PasswordContainer container;

    public PasswordClickListener(PasswordContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(final View v) {
        v.removeCallbacks(PasswordContainer.getDelayedTask(container));
        v.postDelayed(PasswordContainer.getDelayedTask(container), 80l);
    }
}

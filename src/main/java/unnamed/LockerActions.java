package unnamed;

/**
 * Callback through which lock screen views report dismissal and change lock state.
 */
public interface LockerActions {

	void onDismiss();

	void setLocked(boolean isLocked, final boolean first);

	boolean isShowing();

	void show();

	void hide();

	void destroy();
}

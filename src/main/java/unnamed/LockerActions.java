package unnamed;

/**
 * Callback through which lock screen views report dismissal and change lock state.
 */
public interface LockerActions {

	void onDismiss();

	/**
	 * Removes the lock layer; a true second flag stops the lock service instead.
	 */
	void removeLockLayer(boolean unlock, final boolean shutdown);

	/**
	 * Returns false when it has opened the airplane-mode settings.
	 */
	boolean openAirplaneModeSettings();

	/**
	 * Removes the lock layer without unlocking.
	 */
	void hidePanel();

	/**
	 * Launches a calculator app.
	 */
	void openCalc();

	/**
	 * Toggles Wi-Fi.
	 */
	void refreshState();
}

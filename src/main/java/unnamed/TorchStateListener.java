package unnamed;

/** Callback for torch state change notifications. **/
public interface TorchStateListener
{
	/**
	 * Called by ToggleTorchTask after every toggle attempt, whether it succeeded or not.
	 */
	void onTorchStateChanged();
}

/*
 * Switches the camera torch off the UI thread. onPreExecute records the torch state from the
 * CameraSurfaceView's camera manager. doInBackground waits under the view's lock until a surface
 * holder exists and then asks the manager to toggle. onPostExecute logs whether the state changed
 * and notifies the view's listener. Parameters are Booleans: the first selects strobe mode, and an
 * optional second gives the wanted state, which must differ from the current one.
 */
package unnamed;

import android.os.AsyncTask;

import com.rendalia.lockscreen.ui.view.camera.CameraSurfaceView;

public class ToggleTorchTask extends AsyncTask
{

	final CameraSurfaceView surfaceView;
	private boolean previousState;

	@Override
	protected Object doInBackground(Object... params)
	{
		// The varargs arrive as Object[]. Copying them into Boolean[] throws ArrayStoreException
		// if any argument is not a Boolean.
		return toggleTorch(java.util.Arrays.copyOf(params, params.length, Boolean[].class));
	}

	@Override
	protected void onPostExecute(Object o)
	{
		applyResult((Boolean)o);
	}

	@Override
	protected void onPreExecute()
	{
		LogUtil.trace(CameraSurfaceView.getLogTag(), "onPreExecute");
		// Read on the UI thread before doInBackground runs, so the background work compares
		// against the state at launch.
		previousState = CameraSurfaceView.getCameraManager(surfaceView).isTorchOn();
		LogUtil.trace(CameraSurfaceView.getLogTag(), "Current torch state: " + (previousState ? "on" : "off"));
	}

	private ToggleTorchTask(CameraSurfaceView surfaceView)
	{
		this.surfaceView = surfaceView;
	}

	public ToggleTorchTask(CameraSurfaceView surfaceView, ToggleTorchTask other)
	{
		this(surfaceView);
	}

	protected Boolean toggleTorch(Boolean... params)
	{
		Boolean result = Boolean.FALSE;
		try
		{
			LogUtil.trace(CameraSurfaceView.getLogTag(), "doInBackground");

			if (CameraSurfaceView.getSurfaceHolder(surfaceView) == null)
			{
				// Surface holder has not been created yet; wait for it.
				LogUtil.info(CameraSurfaceView.getLogTag(), "Waiting for surface holder to be created...");
				boolean waiting = true;
				// await needs the lock held. The loop rechecks the holder after every wake-up, so
				// a spurious wake-up just waits again.
				CameraSurfaceView.getLock(surfaceView).lock();
				try
				{
					while (waiting)
					{
						if (CameraSurfaceView.getSurfaceHolder(surfaceView) != null)
						{
							waiting = false;
						}
						else
						{
							CameraSurfaceView.getSurfaceReady(surfaceView).await();
						}
					}
				}
				catch (InterruptedException e)
				{
					LogUtil.error(CameraSurfaceView.getLogTag(), "InterruptedException: " + e.getLocalizedMessage());
					// Interruption returns FALSE, and finally still releases the lock.
					return Boolean.FALSE;
				}
				finally
				{
					CameraSurfaceView.getLock(surfaceView).unlock();
				}
			}

			boolean isPreviousStateOn = previousState;
			// By default the wanted state is the opposite of the state at launch. With 0 or 1
			// parameters it is used as is.
			boolean desiredState = !isPreviousStateOn;

			switch (params.length)
			{
				case 0:
				{
					break;
				}
				case 1:
				{
					break;
				}
				case 2:
				{
					// Example: torch off at launch with params (false, false) asks for off again.
					// The XOR is false, so it logs and returns FALSE without touching the camera.
					desiredState = params[1];
					// The state to toggle to should be different than the current state.
					if (!(isPreviousStateOn ^ desiredState))
					{
						LogUtil.logError(CameraSurfaceView.getLogTag(), "Toggling the same state: " +
								(desiredState ? "on" : "off"));
						return Boolean.FALSE;
					}
					break;
				}
				default:
				{
					// With assertions enabled this throws AssertionError, which neither catch
					// below handles. Otherwise it logs and returns FALSE.
					assert params.length <= 2;
					LogUtil.logError(CameraSurfaceView.getLogTag(), "Invalid parameters length");
					return Boolean.FALSE;
				}
			}

			// The 1st parameter selects the strobing mode.
			boolean stateShouldBeToggled = params.length < 1 ? false : params[0];

			// Any exception from here on leaves result FALSE and is logged through the view's
			// logger.
			result = CameraSurfaceView.getCameraManager(surfaceView).toggle(desiredState, stateShouldBeToggled);
		}
		catch (RuntimeException e)
		{
			CameraSurfaceView.getLogger(surfaceView).error("RuntimeException", e);
		}
		catch (Exception e)
		{
			CameraSurfaceView.getLogger(surfaceView).error("Exception", e);
		}
		return result;
	}

	protected void applyResult(final Boolean result)
	{
		LogUtil.trace(CameraSurfaceView.getLogTag(), "onPostExecute: " + result.toString());
		// A false result is logged, but the listener is still notified below.
		if (!result)
		{
			LogUtil.error(CameraSurfaceView.getLogTag(), "Cannot toggle camera LED");
		}

		final boolean isTorchOn = CameraSurfaceView.getCameraManager(surfaceView).isTorchOn();

		LogUtil.trace(CameraSurfaceView.getLogTag(), "Current torch state should be " + (previousState ? "off" : "on") +
				" and it is " + (isTorchOn ? "on" : "off"));
		// The expected state is the inverse of the launch state. The assert only runs with
		// assertions enabled, but the check below logs a mismatch either way.
		assert isTorchOn == !previousState;

		if (isTorchOn == previousState)
		{
			LogUtil.error(CameraSurfaceView.getLogTag(), "Current torch state after toggle did not change");
		}

		if (CameraSurfaceView.getListener(surfaceView) != null)
		{
			CameraSurfaceView.getListener(surfaceView).onTorchStateChanged();
		}
	}

}

/*
 * Owns one Camera and tracks whether the torch LED is meant to be on. openCamera must succeed
 * before setPreview, toggle or the preview calls do anything. release turns the LED off, stops the
 * preview and frees the camera. toggle either sets torch mode once through a CameraFlashController
 * or, in strobe mode, posts StrobeTask on the Handler. StrobeTask reads camera, torchOn, strobeOn
 * and flashController directly, alternating 20 ms on and 100 ms off while torchOn stays true.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.util.List;

public class TorchController
{

	private static final String tag = TorchController.class.getSimpleName();

	Camera camera = null;

	/**
	 * The wanted LED state. It also stops StrobeTask, which turns the LED off and stops reposting
	 * once this is false.
	 */
	boolean torchOn = false;

	/**
	 * The strobe phase: true means StrobeTask turns the LED on next. It starts false, so the first
	 * run turns the LED off and waits 100 ms.
	 */
	boolean strobeOn = false;

	/**
	 * Bound to the Looper of the constructing thread, which must have one or construction throws.
	 * StrobeTask runs on that thread.
	 */
	Handler handler = new Handler();

	/**
	 * Null until toggle assigns it on a camera that supports torch mode.
	 */
	FlashController flashController;

	private final Runnable strobeTask = new StrobeTask(this);

	private boolean previewing;

	public void release()
	{
		if (camera != null)
		{
			LogUtil.trace(tag, "Releasing camera...");
			// The LED is switched off before the preview is stopped and the camera released.
			if (isTorchOn()) {
				flashController.setTorch(camera, false);

				setTorchFlag(false);
			}
			try {
				stopPreview();
				camera.release();
				camera = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void setTorchFlag(boolean torchFlag) {
		torchOn = torchFlag;
	}

	private boolean supportsTorch()
	{
		boolean supportsTorch = false;
		if (camera != null)
		{
			final Camera.Parameters params = camera.getParameters();
			// getSupportedFlashModes returns null when the camera has no flash mode setting, so
			// the null check is needed.
			final List<String> flashModes = params.getSupportedFlashModes();
			// Check if the camera flash supports torch mode
			if (flashModes != null && flashModes
					.contains(Camera.Parameters.FLASH_MODE_TORCH))
			{
				supportsTorch = true;
			}
		}
		return supportsTorch;
	}

	public void setPreview(SurfaceHolder surfaceHolder)
	{
		assert camera != null;
		if (camera == null)
		{
			LogUtil.logError(tag, "surfaceCreated called with NULL camera!");
		}
		else
		{
			LogUtil.trace(tag, "Setting preview display with a surface holder...");
			try
			{
				camera.setPreviewDisplay(surfaceHolder);
			}
			catch (Exception e)
			{
				LogUtil.error(tag, "Error setting camera preview: " + e
						.getLocalizedMessage());
			}
		}
	}
	
	public void setTorchOn(boolean torchOn) {
		this.torchOn = torchOn;
	}
	
	public boolean isTorchOn() {
		return torchOn;
	}

	public boolean toggle(boolean on, boolean strobe)
	{
		assert camera != null;
		boolean result = false;
		if (camera == null)
		{
			LogUtil.logError(tag, "toggling with NULL camera!");
		}
		else
		{
			if (!supportsTorch())
			{
				LogUtil.debug(tag, "This device does not support 'torch' mode");
			}
			else
			{
				flashController = new CameraFlashController();

				if (!strobe)
				{
					LogUtil.trace(tag, "Turning " + (on ? "on" : "off") + " camera LED...");
					
					result = flashController.setTorch(camera, on);

					// torchOn changes only when the camera accepted the new flash mode.
					if (result) {
						setTorchFlag(on);
					}
				}
				else
				{
					LogUtil.trace(tag, "Turning " + (on ? "on" : "off") +
							" camera LED in strobing mode...");
					// In strobe mode success is reported without touching the camera, since
					// StrobeTask does the switching.
					result = true;
					setTorchFlag(on);
					// Turning strobe off only clears torchOn. The pending StrobeTask sees this on
					// its next run and switches the LED off.
					if (on)
					{
						handler.post(strobeTask);
					}
				}
			}
		}

		return result;
	}

	public boolean openCamera()
	{
		LogUtil.trace(tag, "Acquiring camera...");
		assert camera == null;
		try
		{
			camera = Camera.open();
		}
		catch (RuntimeException e)
		{
			LogUtil.error(tag, "Failed to open camera: " + e.getLocalizedMessage());
		}
		// Returns false when Camera.open throws, or when it returns null on a device with no
		// back-facing camera.
		return camera != null;
	}

	public void startPreview()
	{
		if (!previewing && camera != null)
		{
			LogUtil.trace(tag, "Starting preview...");
			try
			{
				camera.startPreview();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// previewing becomes true even if startPreview threw, so later startPreview calls are
			// skipped until stopPreview runs.
			previewing = true;
		}
	}

	public void stopPreview()
	{
		if (previewing && camera != null)
		{
			LogUtil.trace(tag, "Stopping preview...");
			try
			{
				camera.stopPreview();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			previewing = false;
		}
	}

	/**
	 * The holder is attached before starting, because the camera draws the preview onto that
	 * holder's surface.
	 */
	public void resumePreview(SurfaceHolder surfaceHolder)
	{
		setPreview(surfaceHolder);
		startPreview();
	}
}

package unnamed;

import android.hardware.Camera;

/**
 * Sets the flash mode through Camera.Parameters. It returns false when the camera rejects the
 * parameters, and the failure is also printed.
 */
public class CameraFlashController implements FlashController
{
	private static final String tag = CameraFlashController.class.getSimpleName();

	private boolean setFlashMode(Camera camera, String mode)
	{
		try
		{
			final Camera.Parameters params = camera.getParameters();
			params.setFlashMode(mode);
			camera.setParameters(params);
			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean setTorch(Camera camera, boolean enable)
	{
		return setFlashMode(camera, enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
	}
}

package unnamed;

import android.hardware.Camera;

/**
 * Sets the flash mode through Camera.Parameters. It always returns true, because any failure there
 * is only printed.
 */
public class CameraFlashController implements FlashController
{
	private static final String tag = CameraFlashController.class.getSimpleName();

	private void setFlashMode(Camera camera, String mode)
	{
		try
		{
			final Camera.Parameters params = camera.getParameters();
			params.setFlashMode(mode);
			camera.setParameters(params);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public boolean setTorch(Camera camera, boolean enable)
	{
		setFlashMode(camera, enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
		return true;
	}
}

/*
 * Contract for switching the camera LED's torch mode on or off, reporting success as a boolean.
 */
package unnamed;

import android.hardware.Camera;

public interface FlashController
{
	boolean setTorch(Camera camera, boolean enable);
}

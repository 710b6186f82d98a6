package unnamed;

/**
 * Strobe cycle: LED on for 20 ms, then off for 100 ms, rescheduling while torchOn holds. Once it
 * is cleared, the LED goes off and nothing is reposted.
 */
class StrobeTask implements Runnable
{
	final TorchController controller;

	StrobeTask(TorchController controller)
	{
		this.controller = controller;
	}

	public void run()
	{
		// Keep blinking while the torch is on; switch the LED off once it is turned off.
		if (controller.torchOn)
		{
			if (controller.strobeOn)
			{
				controller.flashController.setTorch(controller.camera, true);
				controller.strobeOn = false;
				controller.handler.postDelayed(this, 20);
			}
			else
			{
				controller.flashController.setTorch(controller.camera, false);
				controller.strobeOn = true;
				controller.handler.postDelayed(this, 100);
			}
		}
		else
		{
			controller.flashController.setTorch(controller.camera, false);
		}
	}
}

/*
 * Update callback registered by GuideMessageHandler that parses each reported version as an
 * integer and stores it through AppPrefs.updateLastCheckVersion.
 */
package unnamed;

import com.rendalia.lockscreen.model.UpdateInfo;

class UpdateInfoListener extends UpdateCallback {
	final GuideMessageHandler owner;

	UpdateInfoListener(GuideMessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onUpdate(UpdateInfo info) {
		// A non-numeric version is printed and not stored.
		try {
			AppPrefs.updateLastCheckVersion(Integer
					.valueOf(info.version));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

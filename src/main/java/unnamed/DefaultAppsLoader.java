/*
 * Task that reads two JSON asset files and hands their text to the owning DataCenter's
 * loadAppLists.
 */
package unnamed;

class DefaultAppsLoader extends AsyncIconTask {
	final DataCenter owner;

	DefaultAppsLoader(DataCenter owner, String reason) {
		super(reason);
		this.owner = owner;
	}

	public Void loadDefaults() {
		// OutOfMemoryError is caught alongside exceptions, so a failed read or parse is only
		// logged and the task still returns null.
		try {
			String list = FileUtils.getInstance().readAssets(owner.context,
					"default_notification.json");
			String ignored = FileUtils.getInstance().readAssets(owner.context,
					"default_ignored_apps.json");
			owner.loadAppLists(list, ignored);
		} catch (Exception e) {
			DataCenter.logger.warn("LoadDefaultApps", e);
		} catch (OutOfMemoryError e) {
			DataCenter.logger.warn("LoadDefaultApps", e);
		}
		return null;
	}

	@Override
	public Object call() {
		return loadDefaults();
	}
}

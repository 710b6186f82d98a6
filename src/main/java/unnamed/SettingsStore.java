/*
 * Thin wrapper over the context's default shared preferences. It reads with defaults and writes
 * each value to disk immediately.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SettingsStore {
	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public SettingsStore(Context context) {
		this.context = context;
		this.loadPreferences();
	}

	private void loadPreferences() {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// One editor is kept for the object's lifetime and reused by every put.
		this.editor = preferences.edit();
	}

	public long getLong(String key, long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	public String getString(String key) {
		return preferences.getString(key, null);
	}

	public String getStringOrDefault(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putLong(String key, long value) {
		editor.putLong(key, value);
		// commit writes synchronously on the calling thread, so each put costs a disk write before
		// it returns.
		editor.commit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		if (preferences != null) {
			return preferences.getBoolean(key, defaultValue);
		}
		// Returns false, not defaultValue, if preferences were never loaded.
		return false;
	}
}

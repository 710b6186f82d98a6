/*
 * Static access layer over one private SharedPreferences file named "pref", plus helpers that open
 * any other named file on demand. init must run first: it stores the context that the lazily
 * cached getPrefs and the named-file helpers use. Every put commits synchronously and returns the
 * commit result. On top of the plain get and put calls sit counters, one-time flags, a
 * version-check record and show-throttling methods, where a per-key count picks a wait of 0, 1, 2,
 * 4 or 8 days from bitFlags.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.appsflyer.AppsFlyerProperties;

public class AppPrefs {
	public static Context appContext;

	/**
	 * Wait in days, indexed by how many times an item has already been shown; it is read only
	 * through getBitFlag.
	 */
	final public static int[] bitFlags = new int[] { 0, 1, 2, 4, 8 };

	static SharedPreferences prefs;

	/**
	 * Clamps the index instead of throwing: -1 gives 0, 3 gives 4, and 7 gives 8, the last entry.
	 */
	public static int getBitFlag(int index) {
		if (index >= 0 && index < bitFlags.length) {
			return bitFlags[index];
		}
		if (index < 0) {
			return bitFlags[0];
		} else {
			return bitFlags[bitFlags.length - 1];
		}
	}

	public static int getIntPref(String key) {
		SharedPreferences prefs = getPrefs();
		return prefs.getInt(key, 0);
	}

	public static int getIntPrefOr(String key, int defaultValue) {
		SharedPreferences prefs = getPrefs();
		return prefs.getInt(key, defaultValue);
	}

	public static long getLongPref(String key) {
		SharedPreferences prefs = getPrefs();
		return prefs.getLong(key, 0);
	}

	public static long getLongPrefOr(String key, long defaultValue) {
		SharedPreferences prefs = getPrefs();
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * A missing record reads as 0, so any positive code counts as newer in updateLastCheckVersion.
	 */
	public static int getLastCheckVersionCode() {
		return getIntPrefOr("guide.last_check_version_code", 0);
	}

	/**
	 * Opens the "pref" file once and caches it; appContext must already be set by init, or this
	 * throws NullPointerException.
	 */
	private static SharedPreferences getPrefs() {
		if (prefs != null) {
			return prefs;
		}
		prefs = appContext.getSharedPreferences("pref",
				Context.MODE_PRIVATE);
		return prefs;
	}

	public static String getAppsFlyerReferrer() {
		AppsFlyerProperties prop = AppsFlyerProperties.getInstance();
		return prop.getReferrer(appContext);
	}

	/**
	 * A missing key yields the empty string, not null.
	 */
	public static String getStringPref(String key) {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(key, "");
	}

	public static String getStringPrefOr(String key, String defaultValue) {
		SharedPreferences prefs = getPrefs();
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Opens the named file on each call and bypasses the cached prefs, so a key here is separate
	 * from the same key in "pref".
	 */
	public static String getStringPrefFrom(String pref, String key,
			String defaultValue) {
		SharedPreferences prefs = appContext.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	@SuppressLint("SdCardPath")
	public static void backupAppsFlyerData() {
		FileUtils.getInstance().saveFile(
				"/sdcard/appsflyer-data.xml",
				FileUtils.getInstance().readFile(
						"/data/data/com.rendalia.lockbooster/shared_prefs/appsflyer-data.xml"));
	}

	/**
	 * Clearing the cache before getPrefs makes a repeated init reopen the file through the new
	 * context instead of keeping one from an earlier context.
	 */
	public static void init(Context context) {
		AppPrefs.appContext = context;
		prefs = null;
		getPrefs();
	}

	/**
	 * True only when the installed version code is lower than the stored one; an exception from
	 * the lookup is swallowed and gives false.
	 */
	public static boolean isAppUpgraded() {
		try {
			return AppUtils.getVersionCode(appContext) < getLastCheckVersionCode();
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Only ever raises the stored code: with 12 stored, 13 is written and the four guide show keys
	 * are removed so those prompts start over, while 12 or 11 changes nothing and returns false.
	 */
	public static boolean updateLastCheckVersion(int code) {
		if (getLastCheckVersionCode() < code) {
			putIntPref("guide.last_check_version_code", code);
			removePrefs("guide.show_feed_update",
					"guide.show_feed_update_times",
					"guide.show_update", "guide.show_update_times");
			return true;
		}
		return false;
	}

	public static boolean getBooleanPref(String key) {
		SharedPreferences prefs = getPrefs();
		return prefs.getBoolean(key, false);
	}

	/**
	 * commit blocks until the write finishes and returns whether it succeeded.
	 */
	public static boolean putIntPref(String key, int value) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(key, value);
		return editor.commit();
	}

	/**
	 * The limit is checked before adding, so the stored value can pass it: with 4 stored, update 3
	 * and limit 5, 7 is written. Once the count has reached the limit it returns false without
	 * writing.
	 */
	public static boolean incrementIntPrefUpTo(String key, int update,
			int limit) {
		int count = getIntPrefOr(key, 0);
		if (count < limit) {
			putIntPref(key, count + update);
			return true;
		}
		return false;
	}

	public static boolean putLongPref(String key, long value) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		return editor.commit();
	}

	public static boolean putStringPref(String key, String value) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	/**
	 * 
	 * @param key
	 *            the key of the last show time record
	 * @param countKey
	 *            the key of the show times
	 * @param limit
	 *            the limit of show times
	 */
	public static boolean isIntervalElapsed(String key, String countKey,
			int limit) {
		final long now = System.currentTimeMillis();
		long lastTime = getLongPrefOr(key, 0);
		int showTime = getIntPrefOr(countKey, 0);
		if (showTime >= limit) {
			return false;
		}
		// The first check stores now as the last show time, so this method writes even though it
		// only answers; with a count of 0 the wait is 0 days and it returns true, with a higher
		// count it returns false until that many days pass.
		if (lastTime == 0) {
			putLongPref(key, now);
			lastTime = now;
		}
		long timeDiff = now - lastTime;
		// The required gap is one day times getBitFlag(count): count 0 needs none, count 2 needs
		// two days, count 4 or more needs eight days.
		if (timeDiff >= 86400000L * getBitFlag(showTime)) {
			return true;
		}
		return false;
	}

	public static boolean putStringPrefIn(String pref, String key,
			String value) {
		SharedPreferences prefs = appContext.getSharedPreferences(pref,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		return editor.commit();
	}

	public static boolean getBooleanPrefOr(String key, boolean defaultValue) {
		SharedPreferences prefs = getPrefs();
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * All keys are removed in one edit and one commit; a key that is not stored is ignored.
	 */
	public static boolean removePrefs(String... keys) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : keys) {
			editor.remove(key);
		}
		return editor.commit();
	}

	/**
	 * Has no limit and returns the new value: 5 stored plus 2 writes and returns 7.
	 */
	public static int incrementIntPref(String key, int update) {
		int count = getIntPrefOr(key, 0);
		putIntPref(key, count + update);
		return count + update;
	}

	/**
	 * True for a stored key of any type, including a stored false or 0.
	 */
	public static boolean hasPref(String key) {
		return getPrefs().contains(key);
	}

	/**
	 * The count lives under key + "_times", so canShowWithLimit("rate", 3) reads "rate" and
	 * "rate_times".
	 */
	public static boolean canShowWithLimit(String key, int limit) {
		return isIntervalElapsed(key, key + "_times", limit);
	}

	/**
	 * A missing key reads as 0, so the time since the epoch is compared and nearly any duration
	 * reads as expired.
	 */
	public static boolean isExpired(String timeKey, long duration) {
		long lastTime = getLongPrefOr(timeKey, 0);
		long now = System.currentTimeMillis();
		return now - lastTime > duration;
	}

	/**
	 * 
	 * @param timeKey
	 *            The key that holds time.
	 * @param countKey
	 *            The key that holds the count.
	 * @param limit
	 *            The limit of quota.
	 * @return true if can consume the quota; otherwise false.
	 */
	public static boolean tryConsumeDailyQuota(String timeKey,
			String countKey, int limit) {
		final long now = System.currentTimeMillis();
		long lastTime = getLongPrefOr(timeKey, 0);
		int count = getIntPrefOr(countKey, 0);
		if (count >= limit) {
			return false;
		}
		if (lastTime == 0) {
			lastTime = now;
			putLongPref(timeKey, now);
		}
		long timeDiff = now - lastTime;
		boolean result = false;
		if (timeDiff >= 86400000L * getBitFlag(count)) {
			result = true;
		}
		// Unlike isIntervalElapsed, a success records now and raises the count: count 1 with the
		// last show 30 hours ago passes the one-day gap, stores now and count 2, and the next call
		// then needs two days.
		if (result) {
			putLongPref(timeKey, now);
			putIntPref(countKey, count + 1);
		}
		return result;
	}

	/**
	 * 
	 * @param key
	 *            The key that holds state.
	 * @param state
	 *            The state value to be set, true or false.
	 * @return true if save the flag successfully; otherwise false.
	 */
	public static boolean putBooleanPref(String key, boolean state) {
		SharedPreferences prefs = getPrefs();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, state);
		return editor.commit();
	}

	/**
	 * Integer.MAX_VALUE as the limit leaves only the day gaps, which stay at eight days from a
	 * count of 4 on.
	 */
	public static boolean canShow(String key) {
		return canShowWithLimit(key, Integer.MAX_VALUE);
	}

	public static boolean tryShowWithLimit(String key, int limit) {
		return tryConsumeDailyQuota(key, key + "_times",
				limit);
	}

	public static boolean tryShow(String key) {
		return tryShowWithLimit(key, Integer.MAX_VALUE);
	}

	/**
	 * True while the flag is unset or false; a stored true gives false.
	 */
	public static boolean isDisabled(String key) {
		boolean clicked = getBooleanPrefOr(key, false);
		return !clicked;
	}

	/**
	 * If the meta flag is true before this call then return false,
	 * otherwise return true and set the meta flag to be true.
	 * 
	 * @param key
	 *            The key that holds flag.
	 * @return true if the flag has been set; otherwise return false.
	 */
	public static boolean setFlagOnce(String key) {
		boolean alreadySet = getBooleanPrefOr(key, false);
		if (!alreadySet) {
			putBooleanPref(key, true);
			return true;
		}
		return false;
	}
}

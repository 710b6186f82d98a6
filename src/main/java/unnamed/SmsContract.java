package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Extending BaseColumns also brings in its _ID and _COUNT column names.
 */
public interface SmsContract extends BaseColumns {
	/**
	 * The top-level content:// style URI for SMS-related content providers.
	 */
	public static final Uri smsUri = Uri.parse("content://sms");
}

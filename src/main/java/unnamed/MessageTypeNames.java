/*
 * Analytics labels indexed by message type; higher types become UNKNOWN.
 */
package unnamed;

public class MessageTypeNames {
	public static final String[] names = {
		"SMS",
		"CALL",
		"EMAIL",
		"TWITTER",
		"FACEBOOK",
		"NOTIFICATION",
		"AD",
		"GUIDE",
		"REMOTE_NOTIFICATION"
	};

}

/*
 * Guide kind numbers, stored as decimal text in the sender of type 7 message items.
 */
package unnamed;

public class NotificationTypes {
	public static int TYPE_EMAIL = 2;
	public static int TYPE_FACEBOOK = 4;
	public static int TYPE_TWITTER = 3;

	public static int SWIPE_LEFT = 100;
	public static int SWIPE_RIGHT = 101;
	public static int UPDATE = 102;
	public static int CLOSE_SYSTEM = 103;
}

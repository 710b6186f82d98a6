/*
 * Plain holder for one SMS: address, display name, body text and time in milliseconds, all filled
 * by the constructor.
 */
package unnamed;

public class SmsMessage2 {
	public String address;
	public String displayName;
	public String body;
	public long timestamp;

	public SmsMessage2(String address, String diaplayName, String body,
			long timestamp) {
		this.address = address;
		this.displayName = diaplayName;
		this.body = body;
		this.timestamp = timestamp;
	}
}

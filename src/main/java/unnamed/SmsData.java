/*
 * Holds one received SMS. The context constructor copies the sender, both bodies, timestamp,
 * protocol and SIM index from the platform message and looks up a label for the sender. A null
 * message only sets valid to false. The no-argument constructor leaves every field at its default.
 */
package unnamed;

import android.content.Context;
import android.telephony.SmsMessage;

public class SmsData {
	public String address;
	public String body;
	public String displayBody;
	public int messageType;
	public long timestamp;
	public int protocol;
	public int simIndex;
	public int status;		
	public String contactName;
	private boolean valid;
	private boolean read;
	
	public SmsData(){
		
	}
	
	public SmsData(Context context, SmsMessage smsMessage){
		if (smsMessage == null){
			valid = false;
		}else{
			valid = true;
			read = false;
			address = smsMessage.getOriginatingAddress();
			body = smsMessage.getMessageBody();
			displayBody = smsMessage.getDisplayMessageBody();
			// Every message built from an SmsMessage gets messageType 1 and starts unread.
			messageType = 1;
			timestamp = smsMessage.getTimestampMillis();
			protocol = smsMessage.getProtocolIdentifier();
			simIndex = smsMessage.getIndexOnSim();
			read = false;
			contactName = AppVersion.resolveLabel(context, address);
		}
	}
	
}

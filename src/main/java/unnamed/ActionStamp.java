/*
 * Records a key, the label resolved for it when created, a timestamp and a use count starting at
 * 1. A static field shared by all instances keeps the key most recently created or touched.
 */
package unnamed;

import android.content.Context;

public class ActionStamp {
	public String key;
	public String result;
	public long timestamp;
	public int count = 1;
	private static String lastKey = "";
	
	public ActionStamp(Context context, String key){
		timestamp = System.currentTimeMillis();
		this.key = key;
		this.result = AppVersion.resolveLabel(context, this.key);
		lastKey = this.key;
	}
	
	public static String getLastKey(){
		return lastKey;
	}
	
	public void touch(){
		++count;
		timestamp = System.currentTimeMillis();
		lastKey = key;
	}
}

/*
 * Sorts message items newest first, by time alone.
 */
package unnamed;

import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.Comparator;

public class MessageItemComparator implements Comparator {

	final MessageAdapter adapter;

	final int priorityType = 5;

	public MessageItemComparator(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * Reversed order: t1 = 200, t2 = 100 returns -1, so the item with time 200 comes first; equal
	 * times give 0.
	 */
	int compareTimes(long t1, long t2) {
		if (t1 < t2) {
			return 1;
		}
		else if (t1 > t2) {
			return -1;
		}
		else {
			return 0;
		}
	}

	public int compareItems(MessageItem messageItem, MessageItem messageItem2) {
		int type1 = messageItem.getType();
		int type2 = messageItem2.getType();
		if (type1 != priorityType && type2 != priorityType) {
			return compareTimes(messageItem.getTime(), messageItem2.getTime());
		}
		else {
			return compareTimes(messageItem.getTime(), messageItem2.getTime());
		}
	}

	@Override
	public int compare(Object obj, Object obj2) {
		// Both arguments must be MessageItem or the cast throws.
		return compareItems((MessageItem)obj, (MessageItem)obj2);
	}
}

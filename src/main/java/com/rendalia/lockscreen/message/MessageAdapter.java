/*
 * Serves lock screen message rows to a ListView from two lists. items holds every MessageItem and
 * is mutated through ArrayListWrapper, whose changes call rebuildList; displayList is the sorted,
 * capped view that all adapter positions refer to. rebuildList sorts items, keeps at most five per
 * key from each type handler and drops items with no handler. If the result is identical, only
 * visible rows are rebound; otherwise displayList is replaced and the adapter is notified.
 * MessageManager supplies the per-type handler that creates and updates each row.
 */
package com.rendalia.lockscreen.message;

import android.content.Context;
import android.content.res.Resources;
import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AppPrefs;
import unnamed.ItemAdapter;
import unnamed.MessageItemComparator;
import unnamed.MessageManager;
import unnamed.MessageTypeHandler;
import unnamed.ScreenUtils;

public class MessageAdapter extends ItemAdapter {
	static final Logger LOG = LoggerFactory.getLogger("MessageAdapter");

	/**
	 * Set by ArrayListWrapper when a new head item arrives; consumed and reset by isExpandable(0).
	 */
	boolean headChanged = false;
	final Context context;
	final MessageManager holderFactory;
	final ArrayListWrapper<MessageItem> items = new ArrayListWrapper<MessageItem>(this);
	final List<MessageItem> displayList = new ArrayList<MessageItem>();
	final Comparator<MessageItem> comparator = new MessageItemComparator(this);

	public MessageAdapter(Context context, MessageManager factory) {
		super();

		this.context = context;
		this.holderFactory = factory;
	}

	/**
	 * Returns v only when its tag is an instance of clazz, so a view built for another row type is
	 * never reused. Otherwise it returns null, and the caller inflates a new view.
	 */
	public static View reuseView(Context context, View v, Class<?> clazz) {
		boolean available = false;
		{
			if (v != null && clazz != null && v.getTag() != null
					&& clazz.isAssignableFrom(v.getTag().getClass())) {
				available = true;
			}
		}
		if (available) {
			LOG.debug("reuseView:" + v.getTag().toString());
		} else {
			v = null;
		}
		return v;
	}

	/**
	 * left and right are drawables for the swipe guide images; 0 leaves an image as it is.
	 */
	public static void setGuideIcons(View heroView, int left, int right) {
		ScreenUtils.setImageResource2(left,
				heroView.findViewById(R.id.img_guide_left));
		ScreenUtils.setImageResource2(right,
				heroView.findViewById(R.id.img_guide_right));
	}

	/**
	 * With forceShow set, the fixed swipe-title string replaces text. Errors are only printed.
	 */
	public static void setHintText(boolean forceShow, TextView txt, String text) {
		try {
			if (forceShow) {
				txt.setText(R.string.lbl_guide_swipe_title);
			} else {
				txt.setText(text);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<MessageItem> getItems() {
		return this.items;
	}

	public void refresh() {
		this.rebuildList();
	}

    public void bindView(int position, View cv, ViewGroup p, boolean recreate) {
    	MessageItem item = displayList.get(position);
    	MessageTypeHandler handler = holderFactory.getHandler(item.getType());
    	handler.updateView(this, position, cv, p, recreate);
		// The slide hint stays visible only on the first row, and only when its handler reports
		// that item as dismissable.
		if (position != 0 || !handler.isDismissable(item)) {
			ShimmerTextView uc = (ShimmerTextView) cv.findViewById(R.id.txt_slide_hint);
			if (uc != null)
				uc.setVisibility(View.GONE);
		}
	}

    // refresh displayed items without rebuild list
	public void refreshVisibleItems(boolean recreateViews) {
		// Rebinds only views currently on screen. A child whose bind throws is skipped silently.
		ListView lv = holderFactory.getListView();
		if (lv != null) {
			int count = lv.getChildCount();
			for (int i = 0; i < count; i++) {
				View v = lv.getChildAt(i);
				try {
					bindView(lv.getPositionForView(v), v, lv, recreateViews);
				} catch (Exception e) {
				}
			}

		}
	}

	@Override
	public boolean clearItems() {
		items.clear();
        return true;
	}

	@Override
	public boolean isExpandable(int position) {
		// Returns true at most once per head change: the flag is cleared on read, so a second call
		// for position 0 returns false.
		if (position == 0) {
			boolean headChanged = this.headChanged;
			this.headChanged = false;
			return headChanged;
		}
		return false;
	}

    /**
     * Compares lists element by element by reference, not with equals. Two null lists count as
     * equal.
     */
    public <T> boolean isSameList(List<T> list1, List<T> list2)
    {
        if (list1 == null && list2 == null) {
            return true;
        } else if ((list1 != null && list2 == null) || (list1 == null && list2 != null) || (list1.size() != list2.size())) {
            return false;
        } else {
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i) != list2.get(i)) {
                    return false;
                }
            }
        }
        return true;
    }

	void rebuildList() {
		List<MessageItem> displayItems = new ArrayList<MessageItem>(items.size());
        {
            // Sorting reorders items in place, so getItems callers also see the sorted order.
            Collections.sort(items, comparator);
			final LongSparseArray<Integer> counts = new LongSparseArray<Integer>();
			final int limit = 5;
            for (MessageItem item1 : items)
            {
            	MessageTypeHandler mgr = holderFactory.getHandler(item1.getType());
            	if (mgr != null) {
    				// The per-type cap is keyed by the handler's getType(item), not by
    				// item.getType(). With seven items sharing one key, only the first five after
    				// sorting are shown.
    				long type = mgr.getType(item1);

    				Integer count = counts.get(type);
    				if (count == null) {
    					counts.put(type, 1);
    				} else {
    					// at most five items per key
	    				if (count >= limit)
	    					continue;
    					counts.put(type, count + 1);
    				}

            		displayItems.add(item1);
            	}
            }
		}
        // An unchanged list skips notifyDataSetChanged and only rebinds visible rows.
        if (isSameList(displayItems, displayList))
        {
            refreshVisibleItems(false);
        }
        else
        {
            displayList.clear();
            displayList.addAll(displayItems);
            // Calls the superclass directly; the override below adds nothing.
            super.notifyDataSetChanged();
        }
    }

	@Override
	public boolean isSwipeable(int position) {
		// position indexes displayList, not items; the same holds for canDismiss and removeItemAt.
		MessageItem item = displayList.get(position);
		return item != null && item.isSwipeEnabled();
	}

	// Types 1 and 0 are only dismissable when unsecured replies are turned off.
	@Override
	public boolean canDismiss(int position) {
		MessageItem item = displayList.get(position);
		if (item == null)
			return false;

		int type = item.getType();

		return (type == 5
				|| type == 7
				|| type == 8
				|| type == 6
				|| (type == 1 && !AppPrefs.getBooleanPrefOr(
						"notification.reply_call_without_password", true))
				|| (type == 0 && !AppPrefs.getBooleanPrefOr(
						"notification.reply_sms_without_password", true))
				);
	}

	@Override
	public boolean removeItemAt(int position) {
		MessageItem item = displayList.get(position);
		if (item == null)
			return false;

		// Maps the display position to the object, then removes it from items, which triggers a
		// rebuild.
		items.remove(item);
		return true;
	}

	@Override
	public boolean removeItem(Object data) {
		if (data != null && data instanceof MessageItem
				&& items.indexOf(data) >= 0) {
			items.remove(data);
			return true;
		}
		return false;
	}

    public boolean removeItems(List<MessageItem> data) {
        items.removeInList(data);
        return true;
    }

	public boolean removeByType(int type) {
		List<MessageItem> toRemove = new ArrayList<MessageItem>();
		// Matches are collected first so items is not changed while it is being iterated. Each
		// remove below triggers its own rebuild.
		for (MessageItem item : items) {
			if (item.getType() == type)
				toRemove.add(item);
		}
		for (MessageItem removedItem : toRemove) {
			items.remove(removedItem);
		}

		return toRemove.size() > 0;
	}

	// ======== delegate for adapter ===========

	@Override
	public int getCount() {
		return displayList.size();
	}

	@Override
	public Object getItem(int position) {
		return displayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Row types come straight from the item's type, so they must stay within 0 through
		// getMaxType for getViewTypeCount to cover them.
		return displayList.get(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageItem item = displayList.get(position);
		MessageTypeHandler handler = holderFactory.getHandler(item.getType());
		View retView = handler.createView(this, position, convertView, parent);

		try {
			if (position == 0 && handler.isDismissable(item)) {
				ShimmerTextView uc = (ShimmerTextView) retView.findViewById(R.id.txt_slide_hint);
			}
		} catch (Resources.NotFoundException e) {
			LOG.error("getView", e);
		} catch (Exception e) {
			LOG.error("getView", e);
		}

		// Lets LockScreenListView hook each newly created row view.
		if (parent instanceof LockScreenListView) {
			((LockScreenListView) parent).onItemViewCreated(retView, position);
		}
		return retView;
	}

	@Override
	public int getViewTypeCount() {
		return MessageManager.getInstance().getMaxType() + 1;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		super.notifyDataSetInvalidated();
	}
}

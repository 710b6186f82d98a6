/*
 * Keeps the adapter's display list in step with its backing items: each mutator calls
 * MessageAdapter.rebuildList after changing the list. Insertions that create a new head, at index
 * 0 or into an empty list, set headChanged, which isExpandable(0) later reads once. set and sort
 * are not overridden, so sorting inside rebuildList does not trigger another rebuild.
 */
package com.rendalia.lockscreen.message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List that rebuilds the adapter's display list after every change.
 */
final class ArrayListWrapper<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	
	final MessageAdapter adapter;
	
	ArrayListWrapper(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void add(int location, T object) {
		if (location == 0)
			this.adapter.headChanged = true;
		super.add(location, object);
		this.adapter.rebuildList();
	}

	@Override
	public boolean add(T object) {
		// Only an append to an empty list changes the head; appends to a non-empty list never do.
		if (this.size() <= 0)
			this.adapter.headChanged = true;
		boolean ret = super.add(object);
		this.adapter.rebuildList();
		return ret;
	}

	@Override
	public boolean addAll(int location, Collection<? extends T> collection) {
		boolean ret = super.addAll(location, collection);
		this.adapter.rebuildList();
		return ret;
	}

	@Override
	public boolean addAll(Collection<? extends T> collection) {
		boolean ret = super.addAll(collection);
		this.adapter.rebuildList();
		return ret;
	}

	@Override
	public void clear() {
		super.clear();
		this.adapter.rebuildList();
	}

	@Override
	public T remove(int location) {
		T object = super.remove(location);
		this.adapter.rebuildList();
		return object;
	}

	@Override
	public boolean remove(Object object) {
		boolean ret = super.remove(object);
		this.adapter.rebuildList();
		return ret;
	}

	/**
	 * Uses super.remove for each item, so the display list is rebuilt once at the end rather than
	 * once per item.
	 */
	public void removeInList(List<MessageItem> items) {
		for (MessageItem item : items) {
			if (this.indexOf(item) >= 0) {
				super.remove(item);
			}
		}
		this.adapter.rebuildList();
	}

	@Override
	protected void removeRange(int fromIndex, int toIndex) {
		super.removeRange(fromIndex, toIndex);
		this.adapter.rebuildList();
	}
}

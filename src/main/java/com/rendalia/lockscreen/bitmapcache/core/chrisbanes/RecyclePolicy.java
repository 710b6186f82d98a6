package com.rendalia.lockscreen.bitmapcache.core.chrisbanes;

import android.os.Build;

/**
 * Represents the behavior of recycling and using inBitmap.
 */
public enum  RecyclePolicy {

	/**
	 * The Bitmap will not be recycled
	 */
	DISABLED,
	/**
	 * The Bitmap is only recycled on pre-HC devices
	 */
	PRE_HONEYCOMB_ONLY,
	/**
	 * The Bitmap is always recycled
	 */
	ALWAYS;

	public boolean canRecycle() {
		switch(this) {
			case PRE_HONEYCOMB_ONLY:
				return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
			case ALWAYS:
				return true;
		}
		return false;
	}

	public boolean canInBitmap() {
		switch(this) {
			case DISABLED:
			case PRE_HONEYCOMB_ONLY:
				return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
		}
		return false;
	}
}

/*
 * Dismiss listener installed by PopupWindowProcessor: it clears the processor's showing flag, then
 * calls the processor's own listener if one is set.
 */
package unnamed;

import android.widget.PopupWindow;

class PopupDismissForwarder implements PopupWindow.OnDismissListener{
	final PopupWindowProcessor processor;

	PopupDismissForwarder(PopupWindowProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void onDismiss() {
		processor.showing = false;
		if(processor.dismissListener != null)
			processor.dismissListener.onDismiss();
	}
}

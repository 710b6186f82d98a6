/*
 * Wraps a GuardedPopupWindow and tracks whether it is showing, so repeated show or dismiss calls
 * return early. createPopup must run before show or dismiss, because both use popupWindow without
 * a null check; it takes the size from the content view and builds a window that is not focusable,
 * leaving input focus with the view underneath. Every dismissal reaches PopupDismissForwarder,
 * which resets showing and forwards to dismissListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowProcessor{

	private Context context;
	private View contentView;
	private int width;
	private int height;
	boolean showing;
	PopupWindow.OnDismissListener dismissListener;
	private GuardedPopupWindow popupWindow;
	private PopupWindow.OnDismissListener internalDismissListener = new PopupDismissForwarder(this);
	private PopupSizeSensitive sizeSensitive;
	
	public PopupWindowProcessor(Context context) {
		this.context = context;
	}
	
	private void createPopupWindow(){
		popupWindow = new GuardedPopupWindow(context);
		popupWindow.setContentView(contentView);
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(false);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		// the guarded window accepts only calls made through this processor
		popupWindow.directCallAllowed = true;
		popupWindow.setOnDismissListener(internalDismissListener);
		showing = false;
	}
	
	/**
	 * Accepts only a PopupSizeSensitive view and throws otherwise; each call builds a fresh window
	 * and resets showing to false.
	 */
	public PopupWindow createPopup(View view){
		if(view instanceof PopupSizeSensitive){
			this.contentView = view;
			sizeSensitive = (PopupSizeSensitive) view;
			this.width = sizeSensitive.getViewWidth();
			this.height = sizeSensitive.getViewHeight();
		}
		else{
			throw new RuntimeException("View must be instanceof ISizeSensitive.");
		}
		createPopupWindow();
		return popupWindow;
	}
	
	/**
	 * Returns early when not showing; showing is cleared here and again by the forwarder's
	 * onDismiss.
	 */
	public void dismiss(){
		if(!showing){
			LogUtil.info("PopupWindowProsessor", "PopupWindow isn't showing.Return immediately");
			return;
		}
		popupWindow.directCallAllowed = true;
		popupWindow.dismiss();
		showing = false;
	}
	
	/**
	 * Shows the popup below the anchor at the given offsets; a second show while it is showing
	 * only logs.
	 */
	public void show(View anchor,int xOff,int yOff){
		if(showing){
			LogUtil.info("PopupWindowProsessor", "PopupWindow is Showing.Return immediately");
			return;
		}
		popupWindow.directCallAllowed = true;
		popupWindow.showAsDropDown(anchor, xOff, yOff);
		showing = true;
	}
}

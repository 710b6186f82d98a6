/*
 * PopupWindow whose dismiss-listener setter and show methods throw RuntimeException unless
 * directCallAllowed was set just before. Each guarded call clears the flag after it runs, so one
 * permission covers one call; PopupWindowProcessor sets the flag before each call it makes.
 * dismiss is not overridden and so is never blocked.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class GuardedPopupWindow extends PopupWindow{

	/**
	 * Package-private one-shot permission, set to true right before a guarded call.
	 */
	boolean directCallAllowed;
	
	public GuardedPopupWindow(Context context) {
		super(context);
	}

	@Override
	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener){
		if(!directCallAllowed){
			throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
		}
		super.setOnDismissListener(onDismissListener);
		directCallAllowed = false;
	}
	
	@Override
	public void showAsDropDown(View anchor){
		if(!directCallAllowed){
			throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
		}
		super.showAsDropDown(anchor);
		directCallAllowed = false;
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff){
		if(!directCallAllowed){
			throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
		}
		super.showAsDropDown(anchor, xoff, yoff);
		directCallAllowed = false;
	}
	
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y){
		if(!directCallAllowed){
			throw new RuntimeException("Warning,Depracated!,Please use PopupWindowProcessor.setOnDismissListener() instead.");
		}
		super.showAtLocation(parent, gravity, x, y);
		directCallAllowed = false;
	}
}

/*
 * Size that a popup content view reports, read by PopupWindowProcessor.createPopup.
 */
package unnamed;

public interface PopupSizeSensitive {
	int getViewHeight();
	int getViewWidth();
}

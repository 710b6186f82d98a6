/*
 * Turns a fling on the popup root into navigation: it hides the keyboard first, then left-to-right
 * shows the next card and any other fling shows the previous one.
 */
package unnamed;

class PopupCallback implements FlingListener 
{
	final SmsPopupView owner;
	PopupCallback(SmsPopupView owner) { this.owner = owner; }
	
    @Override
    public void onFling(boolean leftToRight)
    {
    	this.owner.hideKeyboard();
        if (leftToRight)
        {
        	this.owner.showNext();
        }
        else
        {
        	this.owner.showPrevious();
        }
    }
}

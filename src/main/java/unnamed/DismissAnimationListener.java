/*
 * Ends a dismiss: after the fade-out, it runs the optional follow-up task and then has the popup
 * remove its window and reset its cards.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DismissAnimationListener   extends AnimatorListenerAdapter 
{
	final SmsPopupView owner;
	// run after the dismiss animation, may be null
	private final Runnable runnable;
	DismissAnimationListener(SmsPopupView owner, Runnable runnable) {
		this.owner = owner;
		this.runnable = runnable;
	}
	
	@Override
    public void onAnimationEnd(Animator animation)
    {
        // The runnable runs before clearAll, so it can still read the popup's messages and
        // currentIndex. Its exceptions are only logged, so cleanup still happens.
        try
        {
            if (this.runnable != null) this.runnable.run();
        } catch (Exception e)
        {
        	SmsPopupView.log.warn("dismiss:Runnable", e);
        }
        this.owner.clearAll();
    }
}

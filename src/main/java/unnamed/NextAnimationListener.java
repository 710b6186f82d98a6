/*
 * Finishes a forward swipe: when the next-card animation ends, the index advances, earlier cards
 * are hidden and every card snaps to its resting transform with centred pivots.
 */
package unnamed;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class NextAnimationListener extends AnimatorListenerAdapter
{
	final SmsPopupView owner;
	NextAnimationListener(SmsPopupView owner) { this.owner = owner; }
	
    @Override
    public void onAnimationEnd(Animator animation)
    {
        this.owner.currentIndex++;
        this.owner.updateVisibility();
        this.owner.layoutItems(true);
    }
}

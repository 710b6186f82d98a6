/*
 * Runs one tick of the lockout countdown on a password view. It writes the try-again text with the
 * remaining seconds. While seconds remain, it posts the view's clear-wrong runnable again after
 * 1000 ms and lowers the count by one. At zero it re-enables input, restores the prompt and resets
 * the wrong count.
 */
package unnamed;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.passwd.AbstractPasswordView;

public class PasswordCountdown implements Runnable {
	final AbstractPasswordView view;
	public PasswordCountdown(AbstractPasswordView view){
		this.view = view;
	}
	@Override
	public void run() {
		String passwordWrongText = (String)view.getResources().getText(R.string.pattern_lbs_try_again_in_seconds);
		int d = AbstractPasswordView.getDelaySeconds(view);
		// The resource text carries the literal "60", which is swapped for the remaining seconds.
		passwordWrongText = passwordWrongText.replace("60", ""+d);
		view.setText(passwordWrongText);
		
		// The count is checked after it is displayed, so the run that shows 0 is also the one that
		// ends the lockout and overwrites that text with the prompt.
		if(AbstractPasswordView.getDelaySeconds(view) > 0){
			AbstractPasswordView.getCountdownHandler(view).postDelayed(AbstractPasswordView.getClearWrongRunnable(view), 1000);
			AbstractPasswordView.setDelaySeconds(view, AbstractPasswordView.getDelaySeconds(view) - 1);
		}else{
			view.setViewEnable(true);
			if(view.action != 3){
				view.setText(R.string.pattern_lbs_confirm_saved_pattern);
			}else{
				view.setText(R.string.pattern_lbs_pattern_lock);			
			}
			AbstractPasswordView.setWrongCount(view, 0);
			AbstractPasswordView.setDelaySeconds(view, 0);
		}
	}

}

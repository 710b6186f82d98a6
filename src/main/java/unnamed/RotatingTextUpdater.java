/*
 * Flips a text view about its X axis as the animated value advances: it fades the view out, swaps
 * in the final text once, and fades it back in.
 */
package unnamed;

import android.widget.TextView;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class RotatingTextUpdater implements ValueAnimator.AnimatorUpdateListener {

  final TopView view;
  
  private final TextView textView;
  private final String finalText;
  boolean textSet;

  public RotatingTextUpdater(TopView topView, TextView cleanButton, String string) {
    this.view = topView;
    this.textView = cleanButton;
    this.finalText = string;
    this.textSet = false;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    Float v = (Float) animation.getAnimatedValue();
    
    // Values below 180 map to 0–90 degrees and values of 180 or more map to 270 degrees and above,
    // so angles between 90 and 270 are never shown; for example, 90 gives 45 and 270 gives 315.
    float rotationX;
    if(v < 180) {
      rotationX = v / 2;
    } else {
      rotationX = 270.0f + (v - 180)/2;
    }
    // Values below 180 stay under 90 degrees, so the text changes on the first frame at 180 or
    // more; textSet stops it from being set again.
    if(!textSet && rotationX >= 90.0f) {
      textSet = true;
      textView.setText(finalText);
    }
    ViewHelper.setRotationX(textView, rotationX);
    float alpha;
    // Alpha is 1 at 0 and 360 degrees and 0 at 90 and 270; 45 and 315 degrees both give 0.5.
    if(rotationX <= 90.0f) {
      alpha = Math.abs(90 - rotationX)/90.0f;
    } else {
      alpha = Math.abs(rotationX - 270.0f)/90.0f;
    }
    ViewHelper.setAlpha(textView, alpha);
  }


}

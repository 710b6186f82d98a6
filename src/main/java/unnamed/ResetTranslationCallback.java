/*
 * View visitor that moves each visited view back to zero X and Y translation; null views are
 * skipped.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.locker.TopView;
import com.nineoldandroids.view.ViewHelper;

public class ResetTranslationCallback implements ViewVisitor {

  final TopView view;
  
  public ResetTranslationCallback(TopView topView) {
    this.view = topView;
  }


  @Override
  public void visit(View view) {
    if(view != null) {
      ViewHelper.setTranslationX(view, 0);
      ViewHelper.setTranslationY(view, 0);
    }
  }
}

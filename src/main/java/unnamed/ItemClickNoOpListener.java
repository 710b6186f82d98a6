/*
 * Item-click listener that ignores every click; it holds a TopView reference, but its only method
 * does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.locker.TopView;

public class ItemClickNoOpListener implements AdapterView.OnItemClickListener {

  final TopView view;
  
  public ItemClickNoOpListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // no op
  }

}

/*
 * Shows the panels only while the message adapter holds items, reading the count again after each
 * change or invalidation of the observed data.
 */
package unnamed;

import android.database.DataSetObserver;

import com.rendalia.lockscreen.locker.TopView;

public class ListEmptyObserver extends DataSetObserver {

  final TopView view;
  
  public ListEmptyObserver(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onChanged() {
    super.onChanged();
    // A count of zero hides the panels, and a count of one or more shows them.
    view.setPanelsVisible(TopView.getMessageAdapter(view).getCount() > 0);
  }

  @Override
  public void onInvalidated() {
    super.onInvalidated();
    view.setPanelsVisible(TopView.getMessageAdapter(view).getCount() > 0);
  }
  
}

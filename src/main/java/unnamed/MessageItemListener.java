/*
 * Handles actions on message rows for a TopView. A removal opens the item at once. A dismissal
 * defers the same open, plus removal from the adapter, to runWhenUnlocked with ItemViewResetTask
 * as the second task. Swipes go to the message manager, and a move to position 0 schedules
 * ShowPanelTask.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.message.MessageItem;

public class MessageItemListener implements OnItemActionListener {

  final TopView view;
  
  public MessageItemListener(TopView topView) {
    this.view = topView;
  }

  @Override
  public void onItemRemoved(final AdapterView<?> parent, final View view, final int position) {
    // Uses the same type switch as MessageItemClickRunnable, but the item is not removed from the
    // adapter afterward.
    final MessageItem item = (MessageItem) TopView.getMessageAdapter(this.view).getItem(position);
    if(item.getType() == 5 
        || item.getType() == 8
        ) {
      TopView.getTopViewCallback(this.view).hidePanel();
    } else if(item.getType() == 1) {
      // Type 1, logged as a call, is the only case that passes true as the second removeLockLayer
      // argument.
      TopView.LOG.info("MessageBroadcast.Type.CALL");
      TopView.getTopViewCallback(this.view).removeLockLayer(false, true);
    } else if (item.getType() == 0) {
        this.view.windowReady = true;
        TopView.getMessageManager(this.view).openItem(TopView.getContext2(this.view), parent, view, position);
        TopView.getLockContent(this.view).setLocked(true);
        return;
    } else {
      TopView.getTopViewCallback(this.view).removeLockLayer(false, false);
    }

    TopView.getMessageManager(this.view).openItem(TopView.getContext2(this.view), parent, view, position);
  }

  @Override
  public void onItemDismissed(AdapterView<?> parent, View view, int position) {
    this.view.runWhenUnlocked(
        new MessageItemClickRunnable(this, position, parent, view), 
        new ItemViewResetTask(this, view));
  }

  @Override
  public void onItemSwipedAway(AdapterView<?> parent, View view, int position) {
    TopView.getMessageManager(this.view).swipeItem(TopView.getContext2(this.view), parent, view, position);
  }

  @Override
  public void onItemMoved(AdapterView<?> parent, View view, int position) {
    // Only moves to the first position matter; ShowPanelTask runs 100 ms later on the TopView's
    // handler.
    if(position == 0) {
      TopView.getHandler(this.view).postDelayed(new ShowPanelTask(this), 100);
    }
  }
  
}

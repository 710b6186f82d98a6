/*
 * Runnable posted by MessageItemListener after a move to position 0; it sets the TopView's message
 * keep flag and turns on item highlighting.
 */
package unnamed;

import com.rendalia.lockscreen.locker.TopView;

class ShowPanelTask implements Runnable {
  final MessageItemListener outer;

  ShowPanelTask(MessageItemListener messageItemListener) {
    super();
    this.outer = messageItemListener;
  }

  @Override
  public void run() {
    TopView.setMessageKeep(this.outer.view, true);
    TopView.getMessageManager(this.outer.view).highlightItems(true);
  }
}

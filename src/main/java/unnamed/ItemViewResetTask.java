/*
 * Runnable that asks the message list of the listener's TopView to reset one row view, printing
 * and swallowing any exception. MessageItemListener passes it to runWhenUnlocked beside
 * MessageItemClickRunnable.
 */
package unnamed;

import android.view.View;

class ItemViewResetTask implements Runnable {
  final MessageItemListener outer;
  private final View view;

  ItemViewResetTask(MessageItemListener onItemActionListener, View view) {
    this.outer = onItemActionListener;
    this.view = view;
  }

  @Override
  public void run() {
    try {
      this.outer.view.messageList.resetItem(view);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

/*
 * Opens a message row once the screen is unlocked. It looks up the item by position, picks a
 * lock-layer action from the item type, then opens the item through the message manager and
 * removes it from the adapter. Type 0 items are opened with the content locked and stay in the
 * list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.locker.TopView;
import com.rendalia.lockscreen.message.MessageItem;

class MessageItemClickRunnable implements Runnable {
  final MessageItemListener outer;
  private final int position;
  private final AdapterView parent;
  private final View view;

  MessageItemClickRunnable(MessageItemListener onItemActionListener, int position, AdapterView parent, View view) {
    this.outer = onItemActionListener;
    this.position = position;
    this.parent = parent;
    this.view = view;
  }

  @Override
  public void run() {
    try {
      // The item is read when the runnable runs, not when it is built, so it reflects the adapter
      // at that moment.
      final MessageItem item = (MessageItem) TopView.getMessageAdapter(this.outer.view).getItem(position);
      if(item.getType() == 5 || item.getType() == 8) {
        TopView.getTopViewCallback(this.outer.view).hidePanel();
      } else if(item.getType() == 1) {
        TopView.LOG.info("MessageBroadcast.Type.CALL");
        TopView.getTopViewCallback(this.outer.view).removeLockLayer(false, true);
      } else if(item.getType() == 0) {
        // Type 0 returns before the common open and the removal below, so the item stays in the
        // adapter.
        this.outer.view.windowReady = true;
        TopView.getMessageManager(this.outer.view).openItem(TopView.getContext2(this.outer.view), parent, view, position);
        TopView.getLockContent(this.outer.view).setLocked(true);
        return;
      } else {
        TopView.getTopViewCallback(this.outer.view).removeLockLayer(false, false);
      }

      TopView.getMessageManager(this.outer.view).openItem(TopView.getContext2(this.outer.view), parent, view, position);
      TopView.getMessageAdapter(this.outer.view).removeItem(item);
    } catch (Exception e) {
      // Any exception, including a failed cast to MessageItem, is printed and dropped.
      e.printStackTrace();
    }
  }
}

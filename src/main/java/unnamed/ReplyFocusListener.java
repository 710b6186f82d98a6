/*
 * Reacts to focus on a card's reply field. Gaining focus lifts the card above the keyboard through
 * scrollToView, and losing it hides the keyboard and restores the layout.
 */
package unnamed;

import android.view.View;

class ReplyFocusListener implements View.OnFocusChangeListener
{
    final SmsItemCard owner;

    ReplyFocusListener(SmsItemCard owner)
    {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            this.owner.owner.scrollToView(this.owner.rootView);
        }
        else
        {
            this.owner.owner.hideKeyboard();
        }

    }

}

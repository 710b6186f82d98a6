/*
 * Passes its row's string to the owning view's item click listener, which must be set, since it is
 * called without a null check.
 */
package unnamed;

import android.view.View;

class EmailAccountClickListener implements View.OnClickListener {
	final EmailAccountAdapter adapter;
	private final String email;

	EmailAccountClickListener(EmailAccountAdapter adapter, String email) {
		this.adapter = adapter;
		this.email = email;
	}

	@Override
	public void onClick(View view) {
		adapter.owner.itemClickListener.onItemClick(email);
	}
}

/*
 * Reports its row's string to the feedback view's item click listener, and does nothing when no
 * listener has been set.
 */
package unnamed;

import android.view.View;

class FeedBackEmailClickListener implements View.OnClickListener {
	final FeedBackEmailAdapter adapter;
	private final String email;

	FeedBackEmailClickListener(FeedBackEmailAdapter adapter, String email) {
		this.adapter = adapter;
		this.email = email;
	}

	@Override
	public void onClick(View view) {
		if (adapter.view.itemClickListener != null) {
			adapter.view.itemClickListener.onItemClick(email);
		}
	}
}

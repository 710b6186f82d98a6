/*
 * Adapter that puts each string of a list into a list_item_feed_back_email_tips row and makes a
 * tap on that row hand the string to the feedback view's item click listener through
 * FeedBackEmailClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.autocomplete.FeedBackCompleteView;

import java.util.List;

public class FeedBackEmailAdapter extends BaseAdapter {
	final FeedBackCompleteView view;
	private Context context;
	private List<String> emailTips;

	public FeedBackEmailAdapter(FeedBackCompleteView view, Context context, List<String> emailTips) {
		super();
		this.view = view;
		this.context = context;
		this.emailTips = emailTips;
	}

	@Override
	public int getCount() {
		return emailTips.size();
	}

	@Override
	public Object getItem(int position) {
		return emailTips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The string and a new click listener are bound on every call, since a recycled convertView
	 * still carries the listener of the row it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item_feed_back_email_tips, null);
		}
		String email = emailTips.get(position);
		TextView textview = (TextView) convertView.findViewById(R.id.emailaccount);
		textview.setText(email);
		convertView.setOnClickListener(new FeedBackEmailClickListener(this, email));
		return convertView;
	}

}

/*
 * Adapter that shows each string of a list in one list_item_email_host row and makes a tap on a
 * row report that string to the owner's item click listener through EmailAccountClickListener. The
 * list is kept by reference.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.autocomplete.EmailAccountAutoComplete;

import java.util.List;

public class EmailAccountAdapter extends BaseAdapter {
	final EmailAccountAutoComplete owner;
	private Context context;

	private List<String> emailHosts;

	public EmailAccountAdapter(EmailAccountAutoComplete owner, Context context,
			List<String> emailHosts) {
		this.owner = owner;
		this.context = context;
		this.emailHosts = emailHosts;
	}

	@Override
	public int getCount() {
		return emailHosts.size();
	}

	@Override
	public Object getItem(int position) {
		return emailHosts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Recycled rows are reused, so the text and a fresh click listener are set on every bind;
	 * otherwise a reused row would report the string it showed before.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String email = emailHosts.get(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.list_item_email_host, null);
		}
		TextView display = (TextView) convertView.findViewById(R.id.emailaccount);
		display.setText(email);
		convertView.setOnClickListener(new EmailAccountClickListener(this, email));
		return convertView;
	}
}

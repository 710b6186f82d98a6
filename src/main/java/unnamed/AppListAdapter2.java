/*
 * Fills the all-apps list on the notification settings screen with one row per AppInfo: an icon, a
 * label, a checkbox that mirrors the app's checked flag, and a catalog header. The header appears
 * only where an app's first letter differs from the previous row's, ignoring case. Each row is
 * inflated once, and its views are kept in a NotificationAppViewHolder stored as the view's tag,
 * which AppSelectClickListener later reads. The list is kept by reference, so flags changed
 * elsewhere show up after notifyDataSetChanged. If binding a row fails, the error is logged and
 * the row is blanked instead.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

import java.util.List;
import java.util.Locale;

/**
 * 通知应用设置,列表展示所有应用
 *
 */
public class AppListAdapter2 extends BaseAdapter {
	private Context context;

	/**
	 * Set from a raw List in the constructor. Elements are read as AppInfo only in getView, so an
	 * element of another type fails inside that method's catch.
	 */
	List<AppInfo> apps;
    final NotificationSettingActivity activity;

	public AppListAdapter2(NotificationSettingActivity activity, Context context, List apps) {

        this.activity = activity;
		this.context = context;
		this.apps = apps;			
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
        NotificationAppViewHolder holder;
		// A fresh row is inflated only when there is no view to recycle. Otherwise the holder
		// saved in the tag is reused and every field is rebound below.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_app, null);

            holder = new NotificationAppViewHolder(activity);
            holder.catalogView = (TextView) view.findViewById(R.id.contactitem_catalog);
            // View.setOnClickListener makes the header clickable even with a null listener, so a
            // tap on the header is taken by the header rather than by the row.
            holder.catalogView.setOnClickListener(null);

            holder.iconView = (ImageView) view.findViewById(R.id.contactitem_avatar_iv);
            holder.nameView = (TextView) view.findViewById(R.id.contactitem_nick);
            holder.checkBox = (CheckBox) view.findViewById(R.id.contactitem_select_cb);
            holder.lineLayout = (LinearLayout)view.findViewById(R.id.ll_line);

            // AppSelectClickListener reads this tag to update the checkbox without rebinding the
            // row.
            view.setTag(holder);
		} else {
			view = convertView;
            holder = (NotificationAppViewHolder)view.getTag();
		}

        try {
            if(apps.size() > 0) {
                // The catalog letter is the first character of the name. An empty name throws
                // here, and the catch clears the row.
                String catalog = apps.get(position).appName.substring(0, 1);
                // The first row always shows its header, and its text is used as is; later headers
                // are upper-cased. Example: "apple" at 0 shows "a", "avocado" after it hides its
                // header, and "Banana" next shows "B".
                if (position == 0) {
                    holder.catalogView.setVisibility(View.VISIBLE);
                    holder.lineLayout.setVisibility(View.VISIBLE);
                    holder.catalogView.setText(catalog);
                } else {
                    // The previous name is trimmed before its first character is taken, but the
                    // current one is not. A current name starting with a space therefore compares
                    // " " and shows a blank header.
                    String groupName = apps.get(position - 1).appName.trim().substring(0, 1);
                    if (catalog.toUpperCase(Locale.US).equals(groupName.toUpperCase(Locale.US))) {
                        holder.catalogView.setVisibility(View.GONE);
                        holder.lineLayout.setVisibility(View.GONE);
                    } else {
                        holder.catalogView.setVisibility(View.VISIBLE);
                        holder.lineLayout.setVisibility(View.VISIBLE);
                        holder.catalogView.setText(catalog.toUpperCase(Locale.US));
                    }
                }
                BackgroundManager.getInstance().getBackgroundHelper().loadIcon(apps.get(position).packageInfo.packageName, holder.iconView);
                // The text shown is label, while the header letter comes from appName.
                holder.nameView.setText(apps.get(position).label);
                // Set on every bind, so a recycled row never keeps the previous app's check state.
                holder.checkBox.setChecked(apps.get(position).checked);
            }
        }catch (Exception e){
            // Blanking every view here stops a recycled row from keeping the icon, text or check
            // of the position it showed before.
            LogUtil.error("NotificationSettingActivity.java", "Exception", e);
            holder.catalogView.setVisibility(View.GONE);
            holder.lineLayout.setVisibility(View.GONE);
            holder.iconView.setImageDrawable(null);
            holder.nameView.setText("");
            holder.checkBox.setChecked(false);
        }

		return view;
	}
}

/*
 * Backs a list that shows one row per AppInfo, with the app's icon and label. getView inflates a
 * fresh row on every call and ignores convertView. It then asks the background helper to load the
 * icon by package name into that row's ImageView. Item ids are simply positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;

import java.util.List;

public class AppSelectAdapter extends BaseAdapter {

    Context context;
    List<AppInfo> items;
    private LayoutInflater inflater;

    public AppSelectAdapter(Context context, List<AppInfo> plistPeoples) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes to it alter what getCount
        // and getView report.
        items = plistPeoples;
        inflater = LayoutInflater.from(context);
    }

    public List<AppInfo> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder is never attached to the view with setTag, so it lives only for this call.
        AppViewHolder holder = new AppViewHolder(this);

        convertView = inflater.inflate(R.layout.list_item_notification_app_selected, null);
        holder.icon = (ImageView) convertView.findViewById(R.id.imgAppLogo);

        BackgroundManager.getInstance().getBackgroundHelper().loadIcon(items.get(position).packageInfo.packageName, holder.icon);

        holder.title = (TextView) convertView.findViewById(R.id.txtTitle);
        holder.title.setText(items.get(position).label);

        return convertView;
    }

}

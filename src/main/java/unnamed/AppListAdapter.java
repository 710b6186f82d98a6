/*
 * Feeds AppEntry rows to the search tips list: each row shows the package icon from PackageManager
 * and the stored app name. A click passes the entry to the tips view's item listener through
 * AppItemClickListener. Rows are recycled, with a ViewHolder kept in each row's tag to avoid
 * repeated view lookups.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.appnav.AppSearchTipsView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
    /**
     * Stored as passed, without a copy; a null list makes getCount throw.
     */
    List<AppEntry> apps;
    Context context;
    PackageManager packageManager;
    final AppSearchTipsView tipsView;

    public AppListAdapter(AppSearchTipsView tipsView, Context context, List apps) {
        this.tipsView = tipsView;
        this.apps = apps;
        this.context = context;
        packageManager = context.getPackageManager();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int i) {

        return apps.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list contents change.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        View itemView = null;
        if (view == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.layout_appsearch_tips_item, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) itemView.findViewById(R.id.imgViewIcon);
            holder.label = (TextView) itemView.findViewById(R.id.txtViewAppName);
            itemView.setTag(holder);
        } else {
            itemView = view;
            // A recycled row already carries the ViewHolder tagged onto it when it was inflated.
            holder = (ViewHolder) view.getTag();
        }
        final AppEntry app = apps.get(position);
        try {
            // If the package is no longer installed, the lookup throws and is only logged. A
            // recycled row then keeps the icon of the app it showed before.
            Drawable icon = packageManager.getApplicationIcon(app.packageName);
            holder.icon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        holder.label.setText(app.appName);
        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled row opens its current app.
        itemView.setOnClickListener(new AppItemClickListener(this, app));

        return itemView;
    }
}

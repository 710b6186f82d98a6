/*
 * Backs the full app list on the ignore-clean screen and binds each AppInfo into a reusable row
 * with a letter header, an icon, a label and a checkbox. getView inflates a row and caches its
 * views in an IgnoreCleanAppViewHolder tag, or it takes the tag from a recycled row. The header
 * and its divider show on the first row and wherever the first letter differs from the previous
 * entry, so headers group rows only when appList is ordered by name. Any failure while binding is
 * logged, and the row is blanked instead of breaking the list.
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
import com.rendalia.lockscreen.ui.activity.IgnoreCleanAppsActivity;

import java.util.List;

public class IgnoreCleanAppsAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 展示的所有app
     */
    List<AppInfo> appList;

    final IgnoreCleanAppsActivity mActivity;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param list    app列表
     */
    public IgnoreCleanAppsAdapter(IgnoreCleanAppsActivity activity, Context context, List list) {
        super();
        mActivity = activity;
        this.context = context;
        // The list is held by reference, so changes other code makes to the same list or its
        // AppInfo items appear after notifyDataSetChanged.
        this.appList = list;
    }

    @Override
    public int getCount() {
        return appList.size();
    }

    @Override
    public Object getItem(int position) {
        return appList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the app, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IgnoreCleanAppViewHolder viewHolder;
        if (convertView == null) {
            // The row is inflated without a parent, so the layout params on its root element are
            // not resolved against the ListView.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_item_app, null);
            viewHolder = new IgnoreCleanAppViewHolder(mActivity);
            viewHolder.letterView = (TextView) convertView
                    .findViewById(R.id.contactitem_catalog);
            // Setting even a null listener makes the header clickable, so a tap on it is consumed
            // and does not reach the list's item-click handler.
            viewHolder.letterView.setOnClickListener(null);
            viewHolder.iconView = (ImageView) convertView
                    .findViewById(R.id.contactitem_avatar_iv);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.contactitem_nick);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.contactitem_select_cb);
            viewHolder.lineLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_line);
            // The holder is cached on the view so that later binds of this recycled row can reuse
            // it.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (IgnoreCleanAppViewHolder) convertView.getTag();
        }

        try {
            // getCount returns 0 for an empty list, so this guard only matters if getView is
            // called with nothing to show.
            if (appList.size() > 0) {
                // The current letter is taken untrimmed and the previous one trimmed, and they are
                // compared case-insensitively: "apple" after "Alarm" hides the header. An empty
                // name throws here and is logged, and the row's views are cleared.
                String currentLetter = appList.get(position).appName
                        .substring(0, 1);
                // The first row always shows its header, using the letter as written, not
                // upper-cased: "alarm" at position 0 shows "a", while at a later letter change it
                // would show "A".
                if (position == 0) {
                    viewHolder.letterView.setVisibility(View.VISIBLE);
                    viewHolder.lineLayout.setVisibility(View.VISIBLE);
                    viewHolder.letterView.setText(currentLetter);
                } else {
                    String previewLetter = appList.get(position - 1).appName
                            .trim().substring(0, 1);
                    if (currentLetter.toUpperCase().equals(
                            previewLetter.toUpperCase())) {
                        viewHolder.letterView.setVisibility(View.GONE);
                        viewHolder.lineLayout.setVisibility(View.GONE);
                    } else {
                        viewHolder.letterView.setVisibility(View.VISIBLE);
                        viewHolder.lineLayout.setVisibility(View.VISIBLE);
                        viewHolder.letterView.setText(currentLetter
                                .toUpperCase());
                    }
                }

                // The shared icon cache loads the app's icon into the row's ImageView on every
                // bind, including binds of a recycled row.
                AppIconCache bgHelper = BackgroundManager.getInstance()
                        .getBackgroundHelper();
                // The icon is keyed by packageInfo.packageName while the row shows
                // AppInfo.label.
                bgHelper.loadIcon(appList.get(position).packageInfo.packageName,
                        viewHolder.iconView);

                viewHolder.nameView.setText(appList.get(position).label);
                // The checkbox mirrors AppInfo.shown, which the toggle and remove listeners
                // change, so a recycled row shows the state of its current app.
                viewHolder.checkBox.setChecked(appList.get(position).shown);
            }
        } catch (Exception ex) {
            // Every part of the row is reset, so a recycled view does not keep the header, icon,
            // name or check mark of the app it showed before.
            LogUtil.error("IgnoreCleanAppsActivity.java", "Exception", ex);
            viewHolder.letterView.setVisibility(View.GONE);
            viewHolder.lineLayout.setVisibility(View.GONE);
            viewHolder.iconView.setImageDrawable(null);
            viewHolder.nameView.setText("");
            viewHolder.checkBox.setChecked(false);
        }
        return convertView;
    }

}

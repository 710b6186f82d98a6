/*
 * Binds a list of AdData to rows inflated from the recommend-app layout, reusing convert views.
 * Each bind sets title and description, loads the icon at 48 dp through the app's image loader,
 * and attaches a listener that hands that row's offer to the ItemListener. The list is kept as
 * passed in, so changes to it appear after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.MainApp;
import com.rendalia.lockscreen.model.AdData;

import java.util.List;

/** Rows of app offers: icon, title and description; a tapped row goes to the item listener. */
public class AdListAdapter extends BaseAdapter {

    /** Told which offer was tapped. */
    public interface ItemListener {
        void onItemClick(AdData adData);
    }

    final Context context;
    final List<AdData> adDatas;
    final ListView listView;
    private ItemListener itemListener;

    public AdListAdapter(Context context, List<AdData> adDatas, ListView listView) {
        this.context = context;
        this.adDatas = adDatas;
        this.listView = listView;
    }

    /**
     * Listeners already attached read this field at tap time, so setting or replacing it later
     * still reaches rows already on screen.
     */
    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return adDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return adDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id names a different offer once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent for its layout params but not attached; recycled views
            // skip this and are rebound below.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_recommend_app, parent, false);
        }
        final AdData adData = adDatas.get(position);
        ImageView icon = (ImageView) convertView.findViewById(R.id.recommend_app_icon);
        ((TextView) convertView.findViewById(R.id.recommend_app_title)).setText(adData.title);
        ((TextView) convertView.findViewById(R.id.recommend_app_description)).setText(adData.description);
        // 48 dp is converted to pixels for this screen's density before the load.
        MainApp.getInstance().imageLoader.loadImageInContainer(adData.icon, icon,
                ScreenUtils.dpToPx(context, 48), null, null);
        // A fresh listener each bind replaces the one a recycled view held, so a tap reports the
        // offer now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (itemListener != null) {
                    itemListener.onItemClick(adData);
                }
            }
        });
        return convertView;
    }
}

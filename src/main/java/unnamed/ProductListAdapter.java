/*
 * Adapter for the list on the remove-lockers screen. It reads products through
 * Remove3rdLockerActivity.getProducts on every call rather than keeping a copy, so it reflects
 * whatever list the activity holds. Each row shows the entry's label and an icon. The type 1
 * system entry gets a fixed drawable; any other entry loads the icon of the package named in
 * info.name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

class ProductListAdapter extends BaseAdapter {
    final LoadProductsTask task;

    ProductListAdapter(LoadProductsTask task) {
        this.task = task;
    }

    @Override
    public int getCount() {
        // A null product list gives zero rows instead of throwing.
        return Remove3rdLockerActivity.getProducts(task.activity) != null ? Remove3rdLockerActivity.getProducts(task.activity).size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return Remove3rdLockerActivity.getProducts(task.activity).get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // No holder is kept, so both views are looked up again on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(task.activity).inflate(R.layout.list_item_remove_3rd, null);
        }

        ConfigMgr.ProductInfo info = Remove3rdLockerActivity.getProducts(task.activity).get(pos);

        // name
        TextView nameView = (TextView) convertView.findViewById(R.id.txt_item);
        nameView.setText(info.label);

        // icon
        ImageView iconView = (ImageView) convertView.findViewById(R.id.icon_item);
        // The type 1 entry's name is a display string, not a package, so no icon can be loaded for
        // it by name.
        if (info.type == 1) {
            iconView.setImageDrawable(task.activity.getResources().getDrawable(R.drawable.close_set));
        } else {
            BackgroundManager.getInstance().getBackgroundHelper().loadIcon(info.name, iconView);
        }

        return convertView;
    }
}

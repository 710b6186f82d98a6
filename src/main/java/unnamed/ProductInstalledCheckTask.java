package unnamed;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.ui.activity.InitSettingActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Checks whether any product listed in the bundled product.json asset is installed. If none is,
 * the row shows the selected drawable and loses its click. If one is, it shows the right drawable
 * and gets the product click listener.
 */
public class ProductInstalledCheckTask extends AsyncTask<Integer, Integer, Boolean> {

    public ProductInstalledCheckTask(InitSettingActivity activity, ImageView icon, RelativeLayout container) {
        this.activity = activity;
        this.iconView = icon;
        this.container = container;
    }

    final InitSettingActivity activity;

    private final ImageView iconView;

    private final RelativeLayout container;

    @Override
    protected Boolean doInBackground(Integer... params) {
        try {
            String jsonContent = FileUtils.getInstance().readAssets(activity, "product.json");
            Gson json = new Gson();
            ConfigMgr.LockerProductInfos result = json.fromJson(jsonContent, ConfigMgr.LockerProductInfos.class);
            // A null parse result, a null list or an empty list all count as none installed.
            if (result == null || result.apps == null || result.apps.size() <= 0) {
                return true;
            }

            List<PackageInfo> packageInfos = DataCenter.getInstance().getInstalledPackages2();
            for (ConfigMgr.ProductInfo app : result.apps) {
                // One installed package is enough to return false.
                final PackageInfo findResult = CommonUtils.findPackageInfo(packageInfos, app.name);
                if (findResult != null) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.setLoadingVisible(false);
        if (result) {
            this.iconView.setBackgroundResource(R.drawable.selected);
            this.container.setOnClickListener(null);
        } else {
            this.iconView.setBackgroundResource(R.drawable.right);
            this.container.setOnClickListener(activity.getProductClickListener());
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.setLoadingVisible(true);
    }
}

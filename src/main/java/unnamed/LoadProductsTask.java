/*
 * Builds the list for the screen that removes other lockers. loadProducts first updates the
 * activity's locker flags. When the system locker is active, it puts a type 1 entry for closing
 * the system lockscreen at the head of the list. It then resolves the "product.json" config,
 * parses it with Gson, and stores it in ConfigMgr. It keeps only the entries whose package is
 * installed, taking their labels from PackageManager. showProducts hides the loading indicator,
 * hands the products to the activity, and attaches a ProductListAdapter. Any exception stops
 * loading and keeps the products collected so far.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.rendalia.lockbooster.R;
import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;
import com.google.gson.Gson;

import java.util.List;

public class LoadProductsTask extends AsyncTask {
    final Remove3rdLockerActivity activity;

    public LoadProductsTask(Remove3rdLockerActivity activity) {
        this.activity = activity;
    }

    protected ProductResult loadProducts(Integer... params) {
        // Counts config entries whose package is installed. It reaches the activity only if the
        // loop finishes.
        int installedCount = 0;
        ProductResult result = new ProductResult();

        try {
            PackageManager pm = activity.getPackageManager();
            List<PackageInfo> pkgList = DataCenter.getInstance().getInstalledPackages2();

            // The system entry is added only in this branch and before anything else, so when
            // present it is always at position 0. RemoveAppClickListener depends on that.
            if (Remove3rdLockerActivity.isSystemLockerActive(activity)) {
                if (Remove3rdLockerActivity.isMainLockerActive(activity)) {
                    Remove3rdLockerActivity.setSystemLockerActive(activity, false);
                    Remove3rdLockerActivity.setMainLockerActive(activity, true);
                } else {
                    Remove3rdLockerActivity.setMainLockerAvailable(activity, true);
                }

                // Type 1 marks the system entry. ProductListAdapter gives it a fixed icon, and
                // RemoveAppClickListener sends it to system lock settings instead of uninstalling
                // it.
                ConfigMgr.ProductInfo systemInfo = new ConfigMgr.ProductInfo();
                systemInfo.type = 1;
                systemInfo.label = activity.getString(R.string.lbl_close_system_lockscreen);
                systemInfo.name = activity.getString(R.string.lbl_close_system_lockscreen);
                result.products.add(systemInfo);
            } else {
                if (Remove3rdLockerActivity.isMainLockerActive(activity)) {
                    Remove3rdLockerActivity.setSystemLockerActive(activity, false);
                    Remove3rdLockerActivity.setMainLockerActive(activity, false);
                } else {
                    Remove3rdLockerActivity.setMainLockerAvailable(activity, false);
                }
            }

            //检测应用列表信息
            String configValue = new StringResolver(activity, "product.json",
                    "http://config.example/json/product.json").resolve();

            // With no config, the result holds at most the system entry and the installed count is
            // left unchanged.
            if (StringUtils.isEmpty(configValue)) {
                return result;
            }

            // Malformed JSON makes Gson throw, and the outer catch returns what was collected.
            ConfigMgr.LockerProductInfos productInfos = new Gson().fromJson(configValue,
                    ConfigMgr.LockerProductInfos.class);

            // An empty or missing apps list returns early, before ConfigMgr is updated.
            if (productInfos == null || productInfos.apps == null || productInfos.apps.size() <= 0) {
                return result;
            }

            // ConfigMgr receives the full list, including entries for packages that are not
            // installed.
            ConfigMgr.getInstance().setProductInfos(productInfos);

            for (ConfigMgr.ProductInfo info : productInfos.apps) {
                // Config entries are matched to installed packages by the package name held in
                // info.name.
                PackageInfo packageInfo = CommonUtils.findPackageInfo(pkgList, info.name);

                if (packageInfo == null) {
                    continue;
                }
                ++installedCount;

                // The label is written onto the same ProductInfo objects that ConfigMgr now holds.
                String label = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                info.label = label;
                result.products.add(info);
            }

            Remove3rdLockerActivity.setInstalledCount(activity, installedCount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void showProducts(ProductResult result) {
        super.onPostExecute(result);

        activity.setLoadingVisible(false);

        // The adapter reads products back through the activity's getter, so they must be set
        // before it is attached.
        Remove3rdLockerActivity.setProducts(activity, result.products);
        Remove3rdLockerActivity.setAdapter(activity, new ProductListAdapter(this));
        Remove3rdLockerActivity.getListView(activity).setAdapter(Remove3rdLockerActivity.getAdapter(activity));

        activity.refreshList();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Delegates to loadProducts, whose result onPostExecute casts back to ProductResult.
        return loadProducts((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showProducts((ProductResult) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.setLoadingVisible(true);
    }
}

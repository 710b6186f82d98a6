/*
 * On a tap in the remove-lockers list, sends the system entry to the system lock settings. For any
 * other entry, it opens the platform uninstall screen for that locker's package.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.config.ConfigMgr;
import com.rendalia.lockscreen.passwd.PasswordMainSettingActivity;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

public class RemoveAppClickListener implements AdapterView.OnItemClickListener {
    final Remove3rdLockerActivity activity;

    public RemoveAppClickListener(Remove3rdLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        ConfigMgr.ProductInfo info = (ConfigMgr.ProductInfo) Remove3rdLockerActivity.getAdapter(activity).getItem(pos);
        // Entries without a name are ignored.
        if (info == null || info.name == null) {
            return;
        }

        // 第一个是系统锁屏
        if (pos == 0 && info.type == 1) {
            PasswordMainSettingActivity.openSystemLockSettings(activity);
        } else { // 第三方锁屏产品
            // 通过卸载的方式处理
            Uri packageURI = Uri.parse("package:" + info.name);
            // ACTION_DELETE with a "package:" URI asks the system to uninstall the named package.
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            activity.startActivity(uninstallIntent);
        }
    }
}

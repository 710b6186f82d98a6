/*
 * Holder for an installed package's info and labels, with checked and shown flags that both start
 * true.
 */
package unnamed;

import android.content.pm.PackageInfo;

public class AppInfo {
	public PackageInfo packageInfo;
	public String label;
    public String appName;
    public boolean checked = true;
    public boolean shown = true;
}

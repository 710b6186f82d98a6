/*
 * Fetches a string with HttpUtils2, passing fallback as the argument. When that result is empty,
 * it reads the asset named by key instead, and either result is returned as is.
 */
package unnamed;

import android.content.Context;

public class StringResolver {

    private String fallback;
    private String key;
    private Context context;

    public StringResolver(Context context, String key, String fallback) {
        this.key = key;
        this.fallback = fallback;
        this.context = context;
    }
    public String resolve() {
        String url = HttpUtils2.fetchString(fallback);
        if (StringUtils.isEmpty(url)) {
            url = FileUtils.getInstance().readAssets(context, key);
        }
        return url;
    }
}

package unnamed;

import android.content.Context;

import com.jerome.bitmapcache.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;

/**
 * The app's store of server replies (MainApp.appConfig), e.g. the wallpaper list under its request
 * url. Values are kept on disk by a DiskCacheStore over a DiskLruCache in files/config. If that
 * folder cannot be opened, get returns null and put stores nothing.
 */
public class AppConfig implements KeyValueStore<String, String>, ComponentProvider {
    private DiskCacheStore store;

    public AppConfig(Context context) {
        try {
            // 1 MB is plenty for the JSON replies kept here.
            store = new DiskCacheStore(DiskLruCache.open(new File(context.getFilesDir(), "config"), 1, 1, 1024 * 1024));
        } catch (IOException e) {
            LogUtil.error("AppConfig", "config cache unavailable", e);
        }
    }

    @Override
    public DataReader getReader() {
        return store;
    }

    @Override
    public DataWriter getWriter() {
        return store;
    }

    @Override
    public String get(String key) {
        DataReader reader = getReader();
        return reader == null ? null : reader.load(key);
    }

    @Override
    public void put(String key, String value) {
        DataWriter writer = getWriter();
        if (writer != null) {
            writer.store(key, value);
        }
    }
}

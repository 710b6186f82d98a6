package unnamed;

import java.util.List;

/**
 * Loads key-value pairs into a ListCallback and stores a list together with a long timestamp.
 */
public interface DataLoader {
    void load(ListCallback callback);
    void store(List<KeyValuePair> items,long timestamp);
}

package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A DataLoader that holds no data: it reports an empty list and discards anything stored.
 */
class EmptyDataSource implements DataLoader {
    @Override
    public void load(ListCallback callback) {
        // The callback runs at once on the caller's thread, with a new empty list.
        callback.onItemsLoaded(new ArrayList<KeyValuePair>());
    }

    @Override
    public void store(List<KeyValuePair> items, long timeoutMS) {
    }
}

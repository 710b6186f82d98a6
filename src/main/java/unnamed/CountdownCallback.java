package unnamed;

import java.util.List;

/**
 * Copies each loaded pair into the cache as an entry. The cache's latch is counted down only after
 * every pair has been added, so a thread waiting on it sees the full set.
 */
class CountdownCallback implements ListCallback {
    final ValueCache cache;
    CountdownCallback(ValueCache cache) {
        this.cache = cache;
    }

    @Override
    public void onItemsLoaded(List<KeyValuePair> items) {
        for(KeyValuePair item:items){
            cache.addEntry(cache.createEntry(item.key, item.value));
        }
        this.cache.latch.countDown();
    }
}

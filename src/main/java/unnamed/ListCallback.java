package unnamed;

import java.util.List;

/**
 * Receives the list of key-value pairs that a DataLoader's load produces.
 */
public interface ListCallback
{
    void onItemsLoaded(List<KeyValuePair> items);
}

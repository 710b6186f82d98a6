package unnamed;

import java.util.Map;

/**
 * Receives a single result given as a map from Object keys to Object values.
 */
public interface MapCallback
{
    public void onResult(Map<Object, Object> items);
}

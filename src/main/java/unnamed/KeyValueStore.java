package unnamed;

/**
 * A minimal generic contract for putting a value under a key and getting a value by key.
 */
public interface KeyValueStore<K,V>{
    void put(K key, V value);
    V get(K key);
}

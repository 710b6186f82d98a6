package unnamed;

/**
 * Stores a string under a key, replacing what was stored before.
 */
interface DataWriter {
    void store(String key, String value);
}

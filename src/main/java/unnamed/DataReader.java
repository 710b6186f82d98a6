package unnamed;

/**
 * Reads a stored string back by its key; null when nothing is stored.
 */
interface DataReader {
    String load(String key);
}

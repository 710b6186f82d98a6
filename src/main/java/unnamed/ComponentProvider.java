package unnamed;

/**
 * Declares a source for one DataReader and one DataWriter.
 */
interface ComponentProvider {
    DataReader getReader();
    DataWriter getWriter();
}

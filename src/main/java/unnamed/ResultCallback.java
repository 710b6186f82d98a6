package unnamed;

/**
 * Receives entries as a long plus a string, and separate descriptive messages.
 */
public interface ResultCallback
{
    void onEntry(long e, String ifaceReadable);
    void onMessage(String description);
}

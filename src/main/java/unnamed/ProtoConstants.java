package unnamed;

/** Shared default values of the Proto* classes. */
public final class ProtoConstants {

    /** The empty default of repeated int fields. */
    public static final int[] DEFAULT_INTS = new int[0];

    private ProtoConstants() {
    }
}

package unnamed;

/** One entry of a ProtoBundle. */
public final class ProtoItem extends ProtoMessage {

    public static final ProtoItem[] EMPTY = new ProtoItem[0];
}

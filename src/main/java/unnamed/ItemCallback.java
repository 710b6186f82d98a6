package unnamed;

/** A marker type with no members; StubCallback implements it. */
public interface ItemCallback {
}

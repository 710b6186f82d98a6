package unnamed;

/** A marker type with no members; StubListenerOne and StubListenerTwo implement it. */
public interface ItemListener {
}

/*
 * Implements ItemListener with an empty body, adding no members of its own.
 */
package unnamed;

public class StubListenerOne implements ItemListener {
}

/*
 * Implements ItemCallback with an empty body, declaring nothing of its own.
 */
package unnamed;

public class StubCallback implements ItemCallback {
}

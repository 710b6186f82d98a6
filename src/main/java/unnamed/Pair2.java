/*
 * Mutable holder of two values with public fields; the no-argument constructor leaves both null.
 */
package unnamed;

public class Pair2<F, S> {
    public F first;
    public S second;

    public Pair2() {
    }

    public Pair2(F first, S second) {
        this.first = first;
        this.second = second;
    }
}

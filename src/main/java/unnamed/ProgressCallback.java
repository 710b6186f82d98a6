/*
 * Receives progress updates as a current value out of a maximum.
 */
package unnamed;

public interface ProgressCallback {
    void onProgressChanged(int progress, int max);
}

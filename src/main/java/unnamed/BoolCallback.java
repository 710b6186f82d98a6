/*
 * Single-method callback that delivers one boolean result.
 */
package unnamed;

public interface BoolCallback {
    void onResult(boolean z);
}

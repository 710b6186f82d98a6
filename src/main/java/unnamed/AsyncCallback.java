/*
 * Named Callable base with result and error hooks that do nothing unless a subclass overrides
 * them.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class AsyncCallback<T> implements Callable<T> {
    public final String name;

    public AsyncCallback() {
        // Without an explicit name, the subclass's fully qualified class name is used.
        this.name = this.getClass().getName();
    }

    public AsyncCallback(String name) {
        this.name = name;
    }

    public void onResult(T result) {
    }

    public void onError(Throwable ex) {
    }
}

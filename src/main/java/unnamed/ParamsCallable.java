/*
 * Callable base holding a public params array that subclasses read during call.
 */
package unnamed;

import java.util.concurrent.Callable;

public abstract class ParamsCallable<Params, Result> implements Callable<Result> {
    public Params[] params;

    ParamsCallable() {
    }
}

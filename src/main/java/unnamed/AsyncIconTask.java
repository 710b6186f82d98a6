package unnamed;

/**
 * A named job for TaskDispatcher: call() runs on a worker thread, and its result (or failure) is
 * handed to onResult (or onError) on the handler's thread when one is given.
 */
public abstract class AsyncIconTask implements Runnable {

    final String name;

    public AsyncIconTask() {
        this(null);
    }

    public AsyncIconTask(String name) {
        this.name = name;
    }

    public abstract Object call() throws Exception;

    public void onResult(Object result) {
    }

    public void onError(Throwable thr) {
        LogUtil.error("AsyncIconTask", name + " failed: " + thr);
    }

    @Override
    public void run() {
        try {
            onResult(call());
        } catch (Throwable thr) {
            onError(thr);
        }
    }
}

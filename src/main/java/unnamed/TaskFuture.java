/*
 * FutureTask that reports a UIAsyncTask's outcome once its callable finishes. done reads the
 * result with get and passes it to callPostResultIfNotCancelled; a cancellation passes null
 * instead. An interrupt is only logged, and a failure inside the callable is rethrown as a
 * RuntimeException that carries the original cause.
 */
package unnamed;

import com.rendalia.lockscreen.util.UIAsyncTask;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class TaskFuture extends FutureTask {
    final UIAsyncTask task;

    public TaskFuture(UIAsyncTask task, Callable callable) {
        super(callable);
        this.task = task;
    }

    @Override
    protected void done() {
        try {
            // get does not block here, because FutureTask calls done only after the task has
            // completed.
            Object result = this.get();
            UIAsyncTask.callPostResultIfNotCancelled(task, result);
        } catch (InterruptedException e) {
            LogUtil.warn("AsyncTask", e);
        } catch (ExecutionException e) {
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            UIAsyncTask.callPostResultIfNotCancelled(task, null);
        } catch (Throwable t) {
            throw new RuntimeException("An error occured while executing doInBackground()", t);
        }
    }
}

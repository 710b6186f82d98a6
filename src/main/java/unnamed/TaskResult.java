/*
 * Pairs a UIAsyncTask with the values sent to InternalHandler: either one result or a batch of
 * progress values.
 */
package unnamed;

import com.rendalia.lockscreen.util.UIAsyncTask;

public class TaskResult<Data> {
    final UIAsyncTask task;
    final Data[] data;

    public TaskResult(UIAsyncTask task, Data... data) {
        this.task = task;
        this.data = data;
    }
}

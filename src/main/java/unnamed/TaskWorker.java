/*
 * Background callable for a UIAsyncTask: it marks the task invoked, drops the thread to minimum
 * priority, runs doInBackground with the stored params and posts the result.
 */
package unnamed;

import com.rendalia.lockscreen.util.UIAsyncTask;

public class TaskWorker extends ParamsCallable {

    final UIAsyncTask task;

    public TaskWorker(UIAsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        UIAsyncTask.getTaskInvoked(task).set(true);
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        return UIAsyncTask.callPostResult(task, task.doInBackground(params));
    }
}

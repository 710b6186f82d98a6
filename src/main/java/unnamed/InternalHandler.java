/*
 * Handler that dispatches TaskResult messages to their UIAsyncTask: what 1 finishes the task with
 * its single result, what 2 forwards the progress values, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.rendalia.lockscreen.util.UIAsyncTask;

public class InternalHandler extends Handler {

    private InternalHandler() {
    }

    /**
     * The argument is ignored; this constructor only exposes the private no-argument one.
     */
    public InternalHandler(InternalHandler handler) {
        this();
    }

    public void handleMessage(Message msg) {
        TaskResult result = (TaskResult)msg.obj;
        switch (msg.what) {
            case 1:
                // There is only one result
                UIAsyncTask.callFinish(result.task, result.data[0]);
                break;
            case 2:
                result.task.onProgressUpdate(result.data);
                break;
            default:
                break;
        }
    }
}

/*
 * Runs on its own thread: waits 300 ms, then scans up to ten running tasks for one whose top
 * activity is DismissActivity and brings that task, with home, to the front unless it is already
 * first.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.rendalia.lockscreen.locker.DismissActivity;
import com.rendalia.lockscreen.locker.TopViewControllerService;

import java.util.List;

public class DismissToFrontThread extends Thread {

	final TopViewControllerService service;

	public DismissToFrontThread(TopViewControllerService topViewControllerService) {
		this.service = topViewControllerService;
	}

	@Override
	public void run() {
		try {
			// An interrupt only prints the stack trace and falls through to the scan.
			sleep(300);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// moveTaskToFront exists from API 11, so older devices skip the scan.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				ActivityManager am = (ActivityManager) service.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(10);
				for (int i = 0; i < taskList.size(); i++) {
					ActivityManager.RunningTaskInfo taskInfo = taskList.get(i);
					if (taskInfo == null || taskInfo.topActivity == null) {
						continue;
					}
					String topActivity = taskInfo.topActivity.getClassName();
					if (DismissActivity.class.getName().compareTo(topActivity) == 0) {
						// Index 0 is the most recent task, so a match there is already in front
						// and the thread ends; a match further down is moved forward and the loop
						// goes on.
						if (i == 0) {
							return;
						} else {
							am.moveTaskToFront(taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
						}
					}
				}
			} catch (Exception e) {
				// Any failure in the lookup or the move is logged as a warning and ends the
				// thread.
				TopViewControllerService.LOG.warn("moveTaskToFront", e);
			}
		}
	}
}

/*
 * Handles download result broadcasts. On the success action it takes the finished task from the
 * intent and opens the system package installer on the saved APK file. Any other non-empty action
 * shows a download error toast.
 */
package com.rendalia.lockscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rendalia.lockbooster.R;

import java.io.File;

import unnamed.CommonUtils;
import unnamed.DownloadNotifier;
import unnamed.DownloadTask;
import unnamed.LogUtil;

public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if (action == null || action.equals("")) {
			return;
		}
		// A null task or an empty or missing savePath ends quietly, with no installer and no
		// toast.
		if (action.equals("ACTION_DOWNLOAD_SUCCESS")) {
			DownloadTask downloadAppInfo = DownloadNotifier.taskFromIntent(intent);
			if(downloadAppInfo != null) {
				String strApkPath = downloadAppInfo.savePath;
				LogUtil.info("DownloadReceiver", "strApkPath is " + strApkPath);
				if (strApkPath != null && !strApkPath.equals("")) {
					Uri apkUri = Uri.fromFile(new File(strApkPath));
					Intent installAppIntent = new Intent(Intent.ACTION_VIEW);
					installAppIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
					// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
					// activity, and startActivity from such a context requires a new task.
					installAppIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(installAppIntent);
				}
			}
		} else {
			CommonUtils.showToast(context, R.string.lbl_download_error);
		}
	}
}

/*
 * Reports whether the current app process is in the foreground, based on the running-process list
 * from the activity manager.
 */
package cn.uc.gamesdk.lib.util;

import android.app.ActivityManager;
import android.os.Process;

import cn.uc.gamesdk.context.AppContext;

import java.util.List;

/**
 * SDK运行状态工具
 */
public class SdkUtils {

	/**
	 * 本应用进程（按pid匹配）是否处于前台
	 */
	public static boolean isAppInForeground() {
		List<ActivityManager.RunningAppProcessInfo> processes = AppContext.getActivityManager()
				.getRunningAppProcesses();
		// A null list, as when no processes are reported, is treated as background.
		if (processes == null) {
			return false;
		}
		int pid = Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			if (info.pid == pid) {
				// Only IMPORTANCE_FOREGROUND counts. Visible, service and cached levels all return
				// false.
				return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		// Also false when the own pid is missing from the list.
		return false;
	}
}

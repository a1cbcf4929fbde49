/*
 * Posts work to the Android main thread and tells whether the caller is already running on it.
 */
package cn.uc.gamesdk.core.thread;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程工具
 */
public class MainThread {

	/**
	 * 将runnable投递到主线程的消息队列中执行
	 */
	public static void post(Runnable runnable) {
		// A Handler bound to the main Looper queues the runnable, so it runs later even when this
		// is called from the main thread itself.
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/**
	 * 当前线程是否为主线程
	 */
	public static boolean isCurrentThread() {
		// A thread with no Looper gets null here and so counts as not main.
		return Looper.myLooper() == Looper.getMainLooper();
	}
}

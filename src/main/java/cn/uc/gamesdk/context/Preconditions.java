/*
 * Every check variant passes its condition to checkWithMessage and differs from the others only in
 * its default message text. A failed check, or an exception passed to report, is written to the
 * error log with a stack trace. Nothing in this class ever throws.
 */
package cn.uc.gamesdk.context;

import android.util.Log;

/**
 * 断言与参数检查。条件不成立时只记录错误日志（含调用栈）并返回，不抛出异常，调用方在检查失败后继续执行。
 */
public class Preconditions {
	private static final String TAG = "Preconditions";

	public static void check(boolean condition) {
		checkWithMessage(condition, "check failed");
	}

	public static void checkArgument(boolean condition) {
		checkWithMessage(condition, "illegal argument");
	}

	public static void checkArgument(boolean condition, Object message) {
		// String.valueOf turns a null message into the text "null" rather than failing.
		checkWithMessage(condition, String.valueOf(message));
	}

	public static void assertTrue(boolean condition, String message) {
		checkWithMessage(condition, message);
	}

	public static void assertCondition(boolean condition) {
		checkWithMessage(condition, "assertion failed");
	}

	/**
	 * 条件不成立时记录message与当前调用栈
	 */
	public static void checkWithMessage(boolean condition, String message) {
		if (!condition) {
			// The Throwable is created only to record the caller's stack in the log entry. It is
			// never thrown.
			Log.e(TAG, String.valueOf(message), new Throwable(message));
		}
	}

	/**
	 * 记录捕获到的异常
	 */
	public static void report(Throwable t) {
		// Logs unconditionally, using the throwable's own text as the message and its stack trace.
		Log.e(TAG, String.valueOf(t), t);
	}
}

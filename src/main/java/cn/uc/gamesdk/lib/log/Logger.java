/*
 * Thin wrappers over android.util.Log that write debug lines as "method: message" and error lines
 * with a bracketed prefix.
 */
package cn.uc.gamesdk.lib.log;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void log(String tag, String method, String message) {
		Log.d(tag, method + ": " + message);
	}

	public static void logError(String tag, String method, String category, String message,
			Throwable t, int level, String version) {
		// With category "net", level 2 and version "x", the line reads "[net][2][x] connect:
		// timeout", followed by the throwable's stack.
		Log.e(tag, "[" + category + "][" + level + "][" + version + "] " + method + ": " + message, t);
	}
}

/*
 * Null-tolerant string checks and a helper that collapses runs of slashes in a path.
 */
package cn.uc.gamesdk.common.text;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null或""时为true */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** null或只含空白字符时为true */
	public static boolean isBlank(String s) {
		// trim strips characters up to and including the space character, so a string of only tabs
		// and newlines also counts as blank.
		return s == null || s.trim().length() == 0;
	}

	/** 两者相等时为true，两个null也相等 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/** 将连续的'/'合并为一个 */
	public static String normalize(String path) {
		// "a//b///c" becomes "a/b/c", and a leading "//" becomes "/". A null path stays null.
		return path == null ? null : path.replaceAll("/+", "/");
	}
}

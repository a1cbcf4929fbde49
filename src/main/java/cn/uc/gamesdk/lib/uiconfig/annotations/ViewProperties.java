/*
 * Tells whether a string read by a binder holds a real value.
 */
package cn.uc.gamesdk.lib.uiconfig.annotations;

/**
 * 配置值检查
 */
public class ViewProperties {
	/**
	 * binder读取字符串时用作“未设置”的默认值
	 */
	private static final String UNSET = "@#$%%";

	public static boolean isValid(String value) {
		// Null and the unset sentinel are both rejected.
		return value != null && !UNSET.equals(value);
	}
}

/*
 * Converts a dp value to whole pixels using the display density of the application context.
 */
package cn.uc.gamesdk.base.graphics;

import cn.uc.gamesdk.context.AppContext;

/**
 * 屏幕尺寸换算
 */
public class DisplayUtil {

	/**
	 * 按应用上下文的屏幕密度将dp换算为像素，四舍五入
	 */
	public static int dipToPx(int dp) {
		float density = AppContext.getAppContext().getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel, so 10 dp at density 1.5 gives 15, and 3 dp at density 1.5
		// (4.5) gives 5.
		return Math.round(dp * density);
	}
}

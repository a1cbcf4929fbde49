/*
 * Builds a two-state selector drawable that shows one image while the view is checked and another
 * in every other state.
 */
package cn.uc.gamesdk.base.graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Drawable工具
 */
public class DrawableUtil {

	/**
	 * 选中状态显示checked，其它状态显示normal
	 */
	public static Drawable createSelector(Drawable normal, Drawable checked) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_checked }, checked);
		// The empty state set matches any state, and a StateListDrawable uses the first entry that
		// matches, so this fallback must be added after the checked entry.
		selector.addState(new int[] {}, normal);
		return selector;
	}
}

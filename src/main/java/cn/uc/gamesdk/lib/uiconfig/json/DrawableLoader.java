package cn.uc.gamesdk.lib.uiconfig.json;

import android.graphics.drawable.Drawable;

/**
 * 按路径加载图片，由调用方提供
 */
public interface DrawableLoader {
	/**
	 * 一个路径即一张图；多个路径为各状态的图，顺序由调用的binder决定，null表示该状态没有图
	 */
	Drawable load(String... paths);
}

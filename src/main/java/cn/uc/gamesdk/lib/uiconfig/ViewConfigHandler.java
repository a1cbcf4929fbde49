package cn.uc.gamesdk.lib.uiconfig;

import android.view.View;

import cn.uc.gamesdk.lib.uiconfig.json.ApplyContext;

/**
 * 接收外观配置完成的回调
 */
public interface ViewConfigHandler {
	/**
	 * 父View收到：子View view已配置
	 */
	void onViewApplied(View view, ApplyContext context);

	/**
	 * 子View收到：自己已配置
	 */
	void onApplied(ApplyContext context);
}

package cn.uc.gamesdk.lib.binding;

import cn.uc.gamesdk.lib.observer.Observer;
import cn.uc.gamesdk.lib.observer.ObserverOptions;

/**
 * 可用于定义一个观察接口
 * <p>
 * 即UI层面观察数据模型或视图模型的观察者
 * 
 */
public interface ValueObserver<T> extends Observer, ObserverOptions {
	// 绑定时回调
	void onValueBound(Bindable<T> bindableModel);

	// 值发生变化时回调
	void onValueChanged(Bindable<T> bindableModel, T value);
}

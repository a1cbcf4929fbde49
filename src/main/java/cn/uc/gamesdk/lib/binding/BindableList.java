/*
 * Carries a list change (action, start, count, items) for lists of Bindable, passed unchanged to
 * ListEvent.
 */
package cn.uc.gamesdk.lib.binding;

import cn.uc.gamesdk.lib.observer.list.ListEvent;

import java.util.List;

/**
 * 绑定事件的集合类
 * 
 */
public class BindableList<T> extends ListEvent<Bindable<T>> {
	public BindableList(int action, int fromPosition, int itemCount,
			List<Bindable<T>> bindables) {
		super(action, fromPosition, itemCount, bindables);
	}
}

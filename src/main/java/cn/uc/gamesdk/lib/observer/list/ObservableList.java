/*
 * Wraps a list and notifies observers once after each add, remove or set. The event for each
 * change is built by createEvent, which subclasses can override. Reads go straight to the wrapped
 * list.
 */
package cn.uc.gamesdk.lib.observer.list;

import cn.uc.gamesdk.lib.observer.Observable;

import java.util.Collections;
import java.util.List;

/**
 * 可被观察的集合，每次变化通知一次观察者
 */
public abstract class ObservableList<O, E> extends Observable {
	/**
	 * The caller's list is held directly. Changes made to it outside this class send no
	 * notification.
	 */
	protected final List<E> items;

	public ObservableList(List<E> items) {
		this.items = items;
	}

	public E get(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	public boolean add(E item) {
		items.add(item);
		// The position is taken after the add, so adding to a list of 3 reports position 3 with
		// count 1.
		notifyObservers(createEvent(ListEvent.ACTION_ADD, items.size() - 1, 1,
				Collections.singletonList(item)));
		return true;
	}

	public E remove(int index) {
		// An invalid index throws here, before any notification. A successful remove notifies with
		// the removed element.
		E removed = items.remove(index);
		notifyObservers(createEvent(ListEvent.ACTION_REMOVE, index, 1,
				Collections.singletonList(removed)));
		return removed;
	}

	public E set(int index, E item) {
		E old = items.set(index, item);
		// The event carries the new item, while the replaced item is returned to the caller.
		notifyObservers(createEvent(ListEvent.ACTION_CHANGE, index, 1,
				Collections.singletonList(item)));
		return old;
	}

	/**
	 * 创建描述一次变化的事件，子类可返回ListEvent的子类
	 */
	protected ListEvent<E> createEvent(int action, int fromPosition, int itemCount, List<E> changed) {
		return new ListEvent<E>(action, fromPosition, itemCount, changed);
	}
}

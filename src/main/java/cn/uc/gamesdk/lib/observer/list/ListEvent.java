/*
 * Value object describing one change to an observable list: the action code, the starting index,
 * the number of items and the affected items.
 */
package cn.uc.gamesdk.lib.observer.list;

import java.util.List;

/**
 * 集合变化事件
 */
public class ListEvent<E> {
	/**
	 * Action codes. ObservableList fills items with the new item for ADD and CHANGE, and with the
	 * removed item for REMOVE.
	 */
	public static final int ACTION_ADD = 1;
	public static final int ACTION_REMOVE = 2;
	public static final int ACTION_CHANGE = 3;

	private final int action;
	/**
	 * The index at which the change starts, in list positions.
	 */
	private final int fromPosition;
	private final int itemCount;
	private final List<E> items;

	/**
	 * The list is stored as given, not copied.
	 */
	public ListEvent(int action, int fromPosition, int itemCount, List<E> items) {
		this.action = action;
		this.fromPosition = fromPosition;
		this.itemCount = itemCount;
		this.items = items;
	}

	public int getAction() {
		return action;
	}

	public int getFromPosition() {
		return fromPosition;
	}

	public int getItemCount() {
		return itemCount;
	}

	public List<E> getItems() {
		return items;
	}
}

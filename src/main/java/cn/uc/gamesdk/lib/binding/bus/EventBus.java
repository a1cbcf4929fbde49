/*
 * Delivers events by reflection to every registered subscriber, calling each public one-argument
 * onEvent method whose parameter type accepts the event's runtime type. Subscribers stay
 * registered until destroy clears them all.
 */
package cn.uc.gamesdk.lib.binding.bus;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件总线：把事件交给订阅者参数类型匹配的public onEvent方法
 */
public class EventBus {
	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();

	public void register(Object subscriber) {
		// Registering the same subscriber again (by equals) is ignored, so it is not called twice
		// per post.
		subscribers.addIfAbsent(subscriber);
	}

	/**
	 * @return 是否有onEvent方法被调用
	 */
	public boolean post(Event event) {
		boolean handled = false;
		// The copy-on-write list iterates over a snapshot, so registering during a post does not
		// affect the current round.
		for (Object subscriber : subscribers) {
			// getMethods returns public methods, inherited ones included. A subscriber with both
			// onEvent(Event) and an overload for a subclass gets both called for a subclass event.
			for (Method m : subscriber.getClass().getMethods()) {
				Class<?>[] types = m.getParameterTypes();
				if (m.getName().equals("onEvent") && types.length == 1 && types[0].isInstance(event)) {
					try {
						m.setAccessible(true);
						m.invoke(subscriber, event);
					} catch (Exception e) {
						// An exception from a handler is rethrown wrapped, which ends the post
						// before later subscribers are reached.
						throw new RuntimeException(e);
					}
					handled = true;
				}
			}
		}
		return handled;
	}

	public void destroy() {
		subscribers.clear();
	}
}

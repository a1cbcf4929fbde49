/*
 * Delivers an int action code and an optional Bundle, by reflection, to every registered
 * subscriber that declares a public onMessage(int, Bundle). Subscribers without that method are
 * skipped, and destroy clears them all.
 */
package cn.uc.gamesdk.lib.binding.bus;

import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息总线：把消息交给订阅者的public onMessage(int, Bundle)方法
 */
public class MessageBus {
	private final CopyOnWriteArrayList<Object> subscribers = new CopyOnWriteArrayList<Object>();

	public void register(Object subscriber) {
		// Registering the same subscriber again (by equals) is ignored.
		subscribers.addIfAbsent(subscriber);
	}

	/**
	 * @return 是否有onMessage方法被调用
	 */
	public boolean publish(int action, Bundle data) {
		boolean handled = false;
		// The copy-on-write list iterates over a snapshot, so registering during a publish takes
		// effect only from the next publish.
		for (Object subscriber : subscribers) {
			Method m;
			try {
				// Only an exact public onMessage(int, Bundle), possibly inherited, is found. Other
				// signatures are skipped.
				m = subscriber.getClass().getMethod("onMessage", int.class, Bundle.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				m.setAccessible(true);
				// The action is boxed for invoke, and data is passed through as given, null
				// included.
				m.invoke(subscriber, action, data);
			} catch (Exception e) {
				// A failing handler is rethrown wrapped, which stops delivery to the remaining
				// subscribers.
				throw new RuntimeException(e);
			}
			handled = true;
		}
		return handled;
	}

	public void destroy() {
		subscribers.clear();
	}
}

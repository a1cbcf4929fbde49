/*
 * Base for view models: the constructor creates an event bus and a message bus and registers this
 * object with both, and the protected publish methods go through them. dispose destroys and clears
 * both buses. It then releases every Bindable found in the non-static, non-final fields of the
 * concrete class and of its superclasses below ViewModel.
 */
package cn.uc.gamesdk.lib.binding;

import android.os.Bundle;

import cn.uc.gamesdk.lib.binding.bus.Event;
import cn.uc.gamesdk.lib.binding.bus.EventBus;
import cn.uc.gamesdk.lib.binding.bus.MessageBus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * ViewModel基类
 * <p>
 * 持有事件总线与消息总线，销毁时释放所有Bindable类型字段的订阅
 */
public abstract class ViewModel {
	/**
	 * 事件发布订阅
	 */
	private EventBus eventBus;

	/**
	 * 消息发布订阅
	 */
	private MessageBus messageBus;
	private Set<Object> subscriptions;

	public ViewModel() {
		eventBus = new EventBus();
		eventBus.register(this);

		messageBus = new MessageBus();
		messageBus.register(this);
	}

	/**
	 * 销毁ViewModel<br/>
	 * 销毁事件总线与消息总线，并释放所有Bindable字段上的订阅
	 */
	public synchronized void dispose() {
		if (eventBus != null) {
			eventBus.destroy();
			eventBus = null;
		}
		if (messageBus != null) {
			messageBus.destroy();
			messageBus = null;
		}
		cancelAll();
	}

	protected boolean publishMessage(int action, Bundle data) {
		// Publishing after dispose throws, since dispose clears the bus.
		if (messageBus == null) {
			throw new IllegalStateException(
					"You cannot call publish method after this ViewModel has been destroyed.");
		}
		return messageBus.publish(action, data);
	}

	protected boolean postEvent(Event event) {
		if (eventBus == null) {
			throw new IllegalStateException(
					"You cannot call publish method after this ViewModel has been destroyed.");
		}
		return eventBus.post(event);
	}

	public synchronized boolean isDisposed() {
		// Both buses are set in the constructor and cleared together only in dispose, so this is
		// true only after dispose.
		return eventBus == null && messageBus == null;
	}

	protected void cancelAll() {
		// Fields are read only once. Bindable fields reassigned after the first collection are not
		// released, though the cached instances are. If no class declares fields, collection
		// is retried on every call.
		if (subscriptions == null) {
			collectSubscriptions();
		}
		if (subscriptions != null) {
			for (Object subscription : subscriptions) {
				if (subscription != null) {
					((Bindable<?>) subscription).release();
				}
			}
		}
	}

	/**
	 * 收集可被取消订阅的对象，此处是Bindable子类的实例
	 */
	protected void collectSubscriptions() {
		// Fields declared in the runtime class and in every superclass below ViewModel.
		List<Field> declared = new ArrayList<Field>();
		// Stops at ViewModel, so its own bus and subscription fields are never scanned.
		for (Class<?> c = this.getClass(); c != ViewModel.class; c = c.getSuperclass()) {
			declared.addAll(Arrays.asList(c.getDeclaredFields()));
		}
		Field[] fields = declared.toArray(new Field[declared.size()]);
		if (fields == null || fields.length == 0) {
			return;
		}
		if (subscriptions == null) {
			subscriptions = new HashSet<Object>();
		}

		Field field;
		int modifier;
		// 非public字段需先通过setAccessible才能反射读取
		for (int i = 0, len = fields.length; i < len; i++) {
			field = fields[i];
			field.setAccessible(true);

			modifier = field.getModifiers();

			// A final or static Bindable field is therefore never released by cancelAll.
			if (Modifier.isStatic(modifier) || Modifier.isFinal(modifier)) {
				continue;
			}

			// Tests the declared type: a field declared as Object that holds a Bindable is
			// skipped.
			if (!Bindable.class.isAssignableFrom(field.getType())) {
				continue;
			}

			Object subscription = null;
			try {
				subscription = field.get(this);
			} catch (IllegalAccessException e) {
				// PASS 理论上不会发生，因为调用setAccessible已经跳过了可访问权限检查
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// PASS
				e.printStackTrace();
			}
			// Fields holding null are skipped.
			if (subscription != null) {
				subscriptions.add(subscription);
			}
		}
	}
}

/*
 * Holds one value for view binding and tells observers when it is replaced by a different object.
 * bind registers an observer (unless it is one-shot) and then calls onValueBound, either directly
 * or posted to the main thread. addObserver and removeObserver throw, so registration goes through
 * bind and detach. bindMap and bindArrays first set several values with notification held back,
 * then notify each changed model in order. Builder collects such settings in an ordered map before
 * handing them to bindMap.
 */
package cn.uc.gamesdk.lib.binding;

import cn.uc.gamesdk.core.thread.MainThread;
import cn.uc.gamesdk.lib.observer.Consumer;
import cn.uc.gamesdk.lib.observer.Observable;
import cn.uc.gamesdk.lib.observer.ObservableValue;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 基本的绑定类
 * 
 * @see {@link ViewModel}
 * 
 * 
 */
public class Bindable<T> extends ObservableValue {
	/**
	 * 目前维护的数据
	 */
	T value;

	/**
	 * 是否处于批量设置中，为true时暂缓通知
	 */
	boolean notifying = false;

	public Bindable() {
		super();
	}

	public Bindable(T model) {
		super();
		value = model;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void addObserver(Object obj) {
		onBind((ValueObserver<T>) obj);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void removeObserver(Object obj) {
		onUnbind((ValueObserver<T>) obj);
	}

	/** 设置是否暂缓通知 */
	protected void setNotifying(boolean b) {
		notifying = b;
	}

	@Override
	protected Observable.ConsumerFactory createConsumerFactory() {
		return new BindableListener(this);
	}

	/**
	 * 绑定观察者并回调onValueBound，观察者需要时在主线程回调
	 */
	public void bind(final ValueObserver<T> observer) {
		// One-shot observers are never registered, so they get onValueBound once and no later
		// onValueChanged.
		if (!observer.isOneShot()) {
			super.addObserver(observer);
		}
		// The callback runs at once when the observer does not need the main thread or is already
		// on it; otherwise it is posted and runs after bind returns.
		if (!observer.isMainThreadRequired() || MainThread.isCurrentThread()) {
			observer.onValueBound(this);
		} else {
			MainThread.post(new Runnable() {

				@Override
				public void run() {
					observer.onValueBound(Bindable.this);
				}
			});
		}
	}

	/**
	 * 不允许直接调用，请使用{@link #bind(ValueObserver)}
	 */
	public void onBind(ValueObserver<T> observer) {
		throw new IllegalAccessError("Call bind instead.");
	}

	public void detach(ValueObserver<T> observer) {
		super.removeObserver(observer);
	}

	/**
	 * @see #onBind(ValueObserver)
	 */
	public void onUnbind(ValueObserver<T> observer) {
		throw new IllegalAccessError("Call unbind instead.");
	}

	public void release() {
		super.clearObservers();
	}

	public T getValue() {
		return value;
	}

	/**
	 * 如果新值与当前值不是同一个对象，则设置并通知外面，否则什么都不做
	 * 
	 * @param newValue
	 *            绑定对象
	 * @return 是否被设置了新值
	 */
	public boolean setValue(T newValue) {
		boolean changed = false;
		// Compares by reference, not equals: a new String equal to the current one still counts as
		// a change, while passing the same object returns false and notifies nobody.
		if (newValue != value) {
			value = newValue;
			changed = true;
			// Inside a batch the value is stored, but the notification is left to the second pass
			// of bindMap or bindArrays.
			if (!notifying) {
				notifyObservers(value);
			}
		}

		return changed;
	}

	/**
	 * 用当前值重新通知观察者——用于要完全更新绑定的视图(View)
	 */
	public void refresh() {
		notifyObservers(value);
	}

	/**
	 * 值变化时通知观察者
	 */
	private class BindableListener implements Observable.ConsumerFactory {

		private Bindable<T> owner;

		public BindableListener(Bindable<T> owner) {
			this.owner = owner;
		}

		@Override
		public Consumer<ValueObserver<T>, T> createConsumer() {
			return new Consumer<ValueObserver<T>, T>() {

				@Override
				public void accept(ValueObserver<T> observer, T newValue) {
					observer.onValueChanged(owner, newValue);
				}
			};
		}
	}

	/**
	 * 创建批量设置的Builder，并加入第一个设置项
	 */
	public static <T> Builder bindWith(Bindable<T> bindable, Object value) {
		Builder builder = new Builder();
		builder.add(bindable, value);
		return builder;
	}

	/**
	 * 批量设置多个Bindable的值，全部设置完后再按map的顺序依次通知
	 * **/
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void bindMap(Map<Bindable<?>, Object> map) {
		Bindable model;
		Object value;
		Set<Map.Entry<Bindable<?>, Object>> set = map.entrySet();
		for (Map.Entry<Bindable<?>, Object> entry : set) {
			model = entry.getKey();
			// The flag is raised before setValue so that it stores without notifying; if the value
			// was the same object, the flag is dropped again, which marks the model as unchanged.
			model.notifying = true;
			value = entry.getValue();
			if (model.setValue(value) == false) {
				model.notifying = false;
			}
		}
		for (Map.Entry<Bindable<?>, Object> entry : set) {
			model = entry.getKey();
			// Only models still flagged, that is changed ones, are notified; the flag is cleared
			// first so later setValue calls notify again, and an exception from one model's
			// observers does not stop the rest.
			if (model.notifying) {
				model.notifying = false;
				try {
					model.notifyObservers(model.value);
				} catch (Throwable e) {
					// 忽略通知时的异常
				}
			}
		}
	}

	/**
	 * Same two passes as bindMap, pairing models[i] with values[i]; values must be at least as
	 * long as models, and each model must be a Bindable.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void bindArrays(Object[] models, Object[] values) {
		
        int i = 0;
        final int length = models.length;
        Bindable model;
		for (i = 0; i < length; i++) {
			model = (Bindable<?>) models[i];
			model.notifying = true;
			
			if (model.setValue(values[i]) == false) {
				model.notifying = false;
			}
		}
		for (i = 0; i < length; i++) {
			model = (Bindable<?>) models[i];
			if (model.notifying) {
				model.notifying = false;
				try {
					model.notifyObservers(model.value);
				} catch (Throwable e) {
					// 忽略通知时的异常
				}
			}
		}
		
	}
	/**
	 * 多次设置时Builder
	 * 
	 */
	@SuppressWarnings("rawtypes")
	public static class Builder {
		LinkedHashMap<Bindable<?>, Object> pending;
		Bindable<?> currentModel;
		Object currentValue;
		Bindable<?> lastModel;
		Object lastValue;

		public Builder() {
			pending = new LinkedHashMap<Bindable<?>, Object>();
		}

		/**
		 * 将当前设置项标记为最后提交，只能调用一次
		 */
		public Builder markLast() {
			if (currentModel == null) {
				throw new IllegalAccessError("Call set method first.");
			}
			if (lastModel != null) {
				throw new IllegalAccessError(
						"Already set a last view model "
                                + lastModel + " to "
                                + lastValue);
			}

			lastModel = currentModel;
			lastValue = currentValue;

			currentModel = null;
			currentValue = null;

			return this;
		}

		/**
		 * 加入一个设置项，如果该对象已经加入过则抛出异常
		 */
		@SuppressWarnings({ "unchecked" })
		public <T> Builder add(Bindable<T> model, Object value) {
			if (currentModel != null) {
				pending.put(currentModel, currentValue);
				currentModel = null;
				currentValue = null;
			}

			// Checks only flushed entries: add(a, 1).add(a, 2) throws because the first a is
			// flushed into pending just above, before the check.
			if (pending.containsKey(model)) {
				throw new IllegalAccessError(
						"Already set to " + pending.get(model));
			}

			currentModel = model;
			currentValue = value;

			return this;
		}

		/**
		 * 将当前设置项放到map的最前面
		 */
		public Builder addFirst() {
			if (currentModel == null) {
				throw new IllegalAccessError("Call set method first.");
			}
			if (lastModel == currentModel) {
				throw new IllegalAccessError(currentModel
						+ " with value " + currentValue
						+ " has been set to last.");
			}

			if (pending.isEmpty()) {
				pending.put(currentModel, currentValue);
			} else {
				// LinkedHashMap cannot prepend, so the map is rebuilt: pending {a, b} with current
				// c becomes {c, a, b}.
				LinkedHashMap<Bindable<?>, Object> m = 
					new LinkedHashMap<Bindable<?>, Object>(pending.size() + 1);
				m.put(currentModel, currentValue);
				m.putAll(pending);
				pending.clear();
				pending.putAll(m);
			}

			currentModel = null;
			currentValue = null;
			return this;
		}

		/**
		 * 提交所有设置项，统一设置并通知
		 */
		public void commit() {
			if (currentModel != null) {
				pending.put(currentModel, currentValue);
			}
			if (lastModel != null && currentModel != lastModel) {
				// Put after everything else so bindMap notifies it last, unless the same model is
				// already in pending, where put keeps its earlier position.
				pending.put(lastModel, lastValue);
			}

			if (pending.isEmpty()) {
				return;
			}

			Bindable.bindMap(pending);
		}
	}
}

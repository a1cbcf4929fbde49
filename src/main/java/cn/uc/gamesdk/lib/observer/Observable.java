/*
 * Base for observable objects that keeps a duplicate-free list of observers and pushes values to
 * them through a Consumer. The subclass supplies the Consumer via createConsumerFactory, which is
 * called lazily on the first notification and then reused. An observer that implements
 * ObserverOptions and asks for the main thread is called through a main-thread post when
 * notification happens elsewhere. Every other observer is called synchronously on the notifying
 * thread.
 */
package cn.uc.gamesdk.lib.observer;

import cn.uc.gamesdk.core.thread.MainThread;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 被观察者基类
 * <p>
 * 通知时经由子类提供的Consumer把值交给每个观察者；要求主线程的观察者在主线程回调
 */
public abstract class Observable {
	/**
	 * Copy-on-write so that observers may add or remove themselves while being notified.
	 */
	private final CopyOnWriteArrayList<Object> observers = new CopyOnWriteArrayList<Object>();
	/**
	 * Created on the first notifyObservers call and kept for the object's lifetime.
	 */
	private ConsumerFactory consumerFactory;

	/**
	 * 创建通知观察者的Consumer
	 */
	public interface ConsumerFactory {
		Consumer<?, ?> createConsumer();
	}

	protected abstract ConsumerFactory createConsumerFactory();

	public void addObserver(Object observer) {
		if (observer == null) {
			// Null is rejected up front because notifyObservers would otherwise hand null
			// observers to the consumer.
			throw new NullPointerException("observer == null");
		}
		// An observer already present (by equals) is not added a second time.
		observers.addIfAbsent(observer);
	}

	public void removeObserver(Object observer) {
		observers.remove(observer);
	}

	public void clearObservers() {
		observers.clear();
	}

	/**
	 * 通知此刻已注册的每个观察者
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void notifyObservers(final Object value) {
		if (consumerFactory == null) {
			consumerFactory = createConsumerFactory();
		}
		// One consumer serves this whole notification, including deliveries posted to the main
		// thread.
		final Consumer consumer = consumerFactory.createConsumer();
		// Iterates over a snapshot, so observers added or removed during notification do not
		// change who is notified this time.
		for (final Object observer : observers) {
			// Posting happens only when all three conditions hold. On the main thread, even
			// observers that require it are called directly.
			if (observer instanceof ObserverOptions
					&& ((ObserverOptions) observer).isMainThreadRequired()
					&& !MainThread.isCurrentThread()) {
				// The posted call runs after notifyObservers returns, so these observers can be
				// reached after synchronous ones. A removal made in the meantime does not cancel a
				// delivery already posted.
				MainThread.post(new Runnable() {
					@Override
					public void run() {
						consumer.accept(observer, value);
					}
				});
			} else {
				consumer.accept(observer, value);
			}
		}
	}
}

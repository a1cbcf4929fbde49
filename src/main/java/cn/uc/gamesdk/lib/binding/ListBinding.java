/*
 * Observable list of Bindable items whose observers are ListObservers: bind registers observers
 * that are not one-shot and calls onListBound, either directly or on the main thread. createEvent
 * wraps each change as a BindableList. The consumer built in ListBindingListener delivers it to
 * each observer's onListItemBound. bindSingle and unbindSingle always throw.
 */
package cn.uc.gamesdk.lib.binding;

import cn.uc.gamesdk.core.thread.MainThread;
import cn.uc.gamesdk.lib.observer.Consumer;
import cn.uc.gamesdk.lib.observer.Observable;
import cn.uc.gamesdk.lib.observer.list.ListEvent;
import cn.uc.gamesdk.lib.observer.list.ObservableList;

import java.util.List;

/**
 * 数据绑定(集合)
 * 
 * 
 */
public class ListBinding<T> extends ObservableList<ListObserver<T>, Bindable<T>> {
	public ListBinding(List<Bindable<T>> items) {
		super(items);
	}

	/**
	 * 绑定观察者并回调onListBound，观察者需要时在主线程回调
	 */
	public void bind(final ListObserver<T> observer) {
		if (!observer.isOneShot()) {
			super.addObserver(observer);
		}
		// Called at once when the main thread is not required or is already current; otherwise it
		// is posted and runs after bind returns.
		if (!observer.isMainThreadRequired() || MainThread.isCurrentThread()) {
			observer.onListBound(this);
		} else {
			MainThread.post(new Runnable() {
				@Override
				public void run() {
					observer.onListBound(ListBinding.this);
				}
			});
		}
	}

	/**
	 * 只能绑定到集合观察者
	 * 
	 * @see #bind(ListObserver)
	 */
	public void bindSingle(ValueObserver<T> obj) {
		throw new IllegalAccessError("Call bind instead.");
	}

	/** 重写监听器 */
	@Override
	protected Observable.ConsumerFactory createConsumerFactory() {
		return new ListBindingListener(this);
	}

	/** 集合变化以BindableList通知，ListBindingListener按BindableList接收 */
	@Override
	protected ListEvent<Bindable<T>> createEvent(int action, int fromPosition, int itemCount,
			List<Bindable<T>> changed) {
		// The consumer declares BindableList as its event type, so it relies on events being
		// created here.
		return new BindableList<T>(action, fromPosition, itemCount, changed);
	}

	public void unbind(ListObserver<T> observer) {
		super.removeObserver(observer);
	}

	/**
	 * @see #bind(ListObserver)
	 */
	public void unbindSingle(ValueObserver<T> obj) {
		throw new IllegalAccessError("Call unbind instead.");
	}

	/**
	 * 集合变化时通知观察者
	 */
	private class ListBindingListener implements Observable.ConsumerFactory {

		ListBinding<T> owner;

		ListBindingListener(ListBinding<T> owner) {
			this.owner = owner;
		}

		@Override
		public Consumer<ListObserver<T>, BindableList<T>> createConsumer() {
			return new Consumer<ListObserver<T>, BindableList<T>>() {
				@Override
				public void accept(ListObserver<T> observer, BindableList<T> event) {
					// owner is the enclosing ListBinding, passed so observers can tell which list
					// changed.
					observer.onListItemBound(owner, event);
				}
			};
		}
	}
}

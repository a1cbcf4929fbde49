package cn.uc.gamesdk.lib.observer;

/**
 * 观察者的通知选项
 */
public interface ObserverOptions {
	/** 只通知一次，不保留 */
	boolean isOneShot();

	/** 需要在主线程回调 */
	boolean isMainThreadRequired();
}

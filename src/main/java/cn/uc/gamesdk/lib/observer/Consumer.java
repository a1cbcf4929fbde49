/*
 * Strategy that Observable uses to hand a value to one observer, keeping the observer and value
 * types open.
 */
package cn.uc.gamesdk.lib.observer;

/**
 * 将值交给观察者
 */
public interface Consumer<O, V> {
	void accept(O observer, V value);
}

package cn.uc.gamesdk.lib.observer;

/**
 * 可被观察的值
 */
public abstract class ObservableValue extends Observable {
}

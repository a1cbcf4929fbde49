package cn.uc.gamesdk.lib.observer;

/**
 * 观察者标记接口
 */
public interface Observer {
}

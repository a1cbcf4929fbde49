package cn.uc.gamesdk.lib.binding;

import cn.uc.gamesdk.lib.observer.Observer;
import cn.uc.gamesdk.lib.observer.ObserverOptions;

/**
 * UI层面集合观察者接口
 * 
 */
public interface ListObserver<T> extends Observer, ObserverOptions {
    // 集合发生变化时回调
    void onListItemBound(ListBinding<T> bindableModels, BindableList<T> event);

    // 绑定时回调
    void onListBound(ListBinding<T> bindableModels);
}

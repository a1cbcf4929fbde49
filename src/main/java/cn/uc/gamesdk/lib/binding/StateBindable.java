/*
 * Hands each new value to observers through Bindable.setValue, then puts the old value back, so
 * getValue keeps returning it; setValue always reports true.
 */
package cn.uc.gamesdk.lib.binding;

/**
 * 绝不保存数据状态的Bindable
 * <p>
 * 设置新值时会通知观察者，但随后恢复原来的值
 * 
 * 
 */
public class StateBindable<T> extends Bindable<T> {
    public StateBindable() {
        super();
    }

    public StateBindable(T model) {
        super(model);
    }

    @Override
    public boolean setValue(T newValue) {
        T oldValue = getValue();
        boolean changed = super.setValue(newValue);
        // 始终不保存
        if (changed) {
            value = oldValue;
        }
        return true;
    }
}

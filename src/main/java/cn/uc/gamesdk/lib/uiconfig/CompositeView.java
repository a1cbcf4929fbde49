package cn.uc.gamesdk.lib.uiconfig;

/**
 * 组合控件标记接口：此类型的字段沿用继承链中同名applier对应的Field
 */
public interface CompositeView {
}
